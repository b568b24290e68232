package unnamed;

public final class FloatParser {

    // Reads the longest number at start (sign, digits, fraction, exponent) within end and returns
    // the index after it in the high 32 bits and the float's bits in the low 32 bits. Without a
    // number the index stays at start and the float is NaN.
    public static long parseFloat(int start, String s, int end) {
        int i = start;
        if (i < end && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            i++;
        }
        int digits = 0;
        for (; i < end && isDigit(s.charAt(i)); i++) {
            digits++;
        }
        if (i < end && s.charAt(i) == '.') {
            i++;
            for (; i < end && isDigit(s.charAt(i)); i++) {
                digits++;
            }
        }
        if (digits == 0) {
            return ((long) start << 32) | (Float.floatToRawIntBits(Float.NaN) & 0xffffffffL);
        }
        // An exponent counts only when at least one digit follows the e and its sign.
        if (i < end && (s.charAt(i) | 0x20) == 'e') {
            int e = i + 1;
            if (e < end && (s.charAt(e) == '-' || s.charAt(e) == '+')) {
                e++;
            }
            if (e < end && isDigit(s.charAt(e))) {
                for (i = e; i < end && isDigit(s.charAt(i)); i++) {
                }
            }
        }
        float value = Float.parseFloat(s.substring(start, i));
        return ((long) i << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
