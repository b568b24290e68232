/*
 * Holds a static table from single-bit masks to FlagType definitions, and a helper that writes
 * four packed inset values into an InsetsBuilder. The static block fills flagMap with the keys 1
 * through 128 before building entries from the same FlagType objects plus
 * FlagDefinitions.unmasked.
 */
package unnamed;

public abstract class LayoutFlags {
    public static final SwissHashMap flagMap;
    public static final ComboKey[] entries;

    static {
        SwissHashMap map = new SwissHashMap(8);
        FlagType flagType = FlagDefinitions.mask1;
        map.putEntry(1, flagType);
        FlagType flagType2 = FlagDefinitions.mask2;
        map.putEntry(2, flagType2);
        FlagType flagType3 = FlagDefinitions.mask4;
        map.putEntry(4, flagType3);
        FlagType flagType4 = FlagDefinitions.mask8;
        map.putEntry(8, flagType4);
        FlagType flagType5 = FlagDefinitions.mask16;
        map.putEntry(16, flagType5);
        FlagType flagType6 = FlagDefinitions.mask32;
        map.putEntry(32, flagType6);
        FlagType flagType7 = FlagDefinitions.mask64;
        map.putEntry(64, flagType7);
        FlagType flagType8 = FlagDefinitions.mask128;
        map.putEntry(128, flagType8);
        flagMap = map;
        entries = new ComboKey[]{flagType, flagType2, flagType3, flagType7, flagType5, flagType6, flagType4, FlagDefinitions.unmasked, flagType8};
    }

    // The long packs four 16-bit values; the last two are taken as offsets from i and i2.
    public static final void applyInsets(InsetsBuilder insetsBuilder, MarginSet marginSet, long j, int i, int i2) {
        // When j matches -1 per LayoutUtils.isSameLong, the builder is left unchanged.
        if (!LayoutUtils.isSameLong(j, -1)) {
            // Bits 63–48 give left and bits 47–32 give top. Each 16-bit field is masked to the
            // range 0–65535, so the fields are unsigned. For example, j = 0x0001000200030004 with
            // i = 100 and i2 = 50 puts left 1, top 2, right 97 and bottom 46.
            insetsBuilder.put(marginSet.left, (int) ((j >>> 48) & 65535));
            insetsBuilder.put(marginSet.top, (int) ((j >>> 32) & 65535));
            insetsBuilder.put(marginSet.right, i - ((int) ((j >>> 16) & 65535)));
            insetsBuilder.put(marginSet.bottom, i2 - ((int) (j & 65535)));
        }
    }
}
