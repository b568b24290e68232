package unnamed;

// Text units packed in a long: the unit type in bits 32 and up, the float value in the low 32 bits.
public abstract class TextUnit {
    // The unspecified unit: type 0 and a NaN value.
    public static final long UNSPECIFIED = Float.floatToRawIntBits(Float.NaN) & 0xFFFFFFFFL;

    public static boolean areEqual(long unit, long other) {
        return unit == other;
    }

    public static float valueOf(long unit) {
        return Float.intBitsToFloat((int) unit);
    }

    public static String toString(long unit) {
        long type = unit >>> 32;
        if (type == 1L) {
            return valueOf(unit) + ".sp";
        }
        if (type == 2L) {
            return valueOf(unit) + ".em";
        }
        return "Unspecified";
    }
}
