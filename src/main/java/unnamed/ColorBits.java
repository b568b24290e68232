package unnamed;

// Reads the channels of a packed color: sRGB (space id 0) keeps 8-bit ARGB in the upper 32 bits;
// other spaces keep half-float red, green and blue in bits 48, 32 and 16, and a 10-bit alpha
// above the 6-bit space id.
public abstract class ColorBits {
    private static boolean isSrgb(long color) {
        return (color & 0x3FL) == 0L;
    }

    public static float red(long color) {
        return isSrgb(color) ? ((color >>> 48) & 0xFFL) / 255.0f : halfToFloat((int) (color >>> 48));
    }

    public static float green(long color) {
        return isSrgb(color) ? ((color >>> 40) & 0xFFL) / 255.0f : halfToFloat((int) (color >>> 32));
    }

    public static float blue(long color) {
        return isSrgb(color) ? ((color >>> 32) & 0xFFL) / 255.0f : halfToFloat((int) (color >>> 16));
    }

    public static float alpha(long color) {
        return isSrgb(color) ? ((color >>> 56) & 0xFFL) / 255.0f : ((color >>> 6) & 0x3FFL) / 1023.0f;
    }

    private static float halfToFloat(int half) {
        int sign = half & 0x8000;
        int exponent = (half >>> 10) & 0x1F;
        int mantissa = half & 0x3FF;
        if (exponent == 0) {
            float value = mantissa * 5.9604645e-8f;
            return sign != 0 ? -value : value;
        }
        int bits = exponent == 0x1F
                ? 0x7F800000 | mantissa << 13
                : (exponent - 15 + 127) << 23 | mantissa << 13;
        return Float.intBitsToFloat(sign << 16 | bits);
    }
}
