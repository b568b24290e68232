/*
 * Value type that compares two packed indents field by field, with a matching hash and a readable
 * string.
 */
package unnamed;

// A text indent: the first line's and the other lines' indents as packed text units.
public final class TextIndent {
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TextIndent && ((TextIndent) other).firstLine == firstLine && ((TextIndent) other).restLine == restLine;
    }

    @Override
    public final int hashCode() {
        // First hash times 31 plus the rest hash keeps equal indents hashing alike, as equals
        // requires.
        return Long.hashCode(firstLine) * 31 + Long.hashCode(restLine);
    }

    @Override
    public final String toString() {
        // Each field prints through TextUnit; e.g. a unit of type 1 shows its float value with a
        // .sp suffix.
        return "TextIndent(firstLine=" + TextUnit.toString(firstLine) + ", restLine=" + TextUnit.toString(restLine) + ")";
    }
}
