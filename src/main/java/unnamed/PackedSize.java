package unnamed;

// A size packed into a long: width's float bits high, height's low; both NaN = unspecified.
public abstract class PackedSize {
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    public static boolean sizeEquals(long a, long b) {
        return a == b;
    }

    public static String sizeToString(long size) {
        if (size == UNSPECIFIED) {
            return "Size.Unspecified";
        }
        float width = Float.intBitsToFloat((int) (size >>> 32));
        float height = Float.intBitsToFloat((int) size);
        return "Size(" + oneDecimal(width) + ", " + oneDecimal(height) + ")";
    }

    private static String oneDecimal(float v) {
        return String.valueOf(Math.round(v * 10.0) / 10.0);
    }
}
