/*
 * Turns a packed line-break int into readable text by looking up each byte field's name in its own
 * table.
 */
package unnamed;

// Names a LineBreak: strategy in byte 0, strictness in byte 1, word break in byte 2; 0 is
// unspecified.
public abstract class LineBreak {
    private static final String[] STRATEGIES = {"Invalid", "Strategy.Simple", "Strategy.HighQuality", "Strategy.Balanced"};
    private static final String[] STRICTNESS = {"Invalid", "Strictness.None", "Strictness.Loose", "Strictness.Normal", "Strictness.Strict"};
    private static final String[] WORD_BREAKS = {"Invalid", "WordBreak.None", "WordBreak.Phrase"};

    private static String name(String[] names, int value) {
        // Index 0 and any index past the table's end both give "Invalid". The masked values are
        // never negative, so only the upper bound needs a check.
        return value < names.length ? names[value] : "Invalid";
    }

    public static String toString(int value) {
        if (value == 0) {
            return "LineBreak.Unspecified";
        }
        // Shifts bind tighter than &. For example, 0x030102 gives strategy Simple (1), strictness
        // Loose (2) and wordBreak Invalid (3 is past WORD_BREAKS).
        return "LineBreak(strategy=" + name(STRATEGIES, value & 0xFF) + ", strictness=" + name(STRICTNESS, value >> 8 & 0xFF)
                + ", wordBreak=" + name(WORD_BREAKS, value >> 16 & 0xFF) + ")";
    }
}
