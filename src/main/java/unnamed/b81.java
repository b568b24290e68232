package unnamed;

// Text units packed in a long: the unit type in bits 32 and up, the float value in the low 32 bits.
public abstract class b81 {
    public static final c81[] b = {new c81(0L, "Unspecified"), new c81(1L, "Sp"), new c81(2L, "Em")};
    // The unspecified unit: type 0 and a NaN value.
    public static final long c = Float.floatToRawIntBits(Float.NaN) & 0xFFFFFFFFL;

    public static boolean a(long unit, long other) {
        return unit == other;
    }

    public static float c(long unit) {
        return Float.intBitsToFloat((int) unit);
    }

    public static String d(long unit) {
        long type = unit >>> 32;
        if (type == 1L) {
            return c(unit) + ".sp";
        }
        if (type == 2L) {
            return c(unit) + ".em";
        }
        return "Unspecified";
    }
}
