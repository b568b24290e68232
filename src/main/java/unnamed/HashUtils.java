/*
 * Hash folding steps of the form (acc + hash(v)) * m, one for each primitive type, and string
 * building helpers.
 */
package unnamed;

public abstract class HashUtils {
    public static int mix(float v, int acc, int m) {
        // For example acc 0, v 1.0f, m 31 gives 1065353216 * 31, which wraps around in int
        // arithmetic.
        return (acc + Float.hashCode(v)) * m;
    }

    public static int hashCombine(int v, int acc, int m) {
        return (acc + Integer.hashCode(v)) * m;
    }

    public static int hashCombineLong(int acc, int m, long v) {
        return (acc + Long.hashCode(v)) * m;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    public static int combineBoolean(int acc, int m, boolean v) {
        return (acc + Boolean.hashCode(v)) * m;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String describe(int v, String prefix) {
        return prefix + v;
    }

    /**
     * Appends the four pieces in order, changing sb in place.
     */
    public static void appendFields(StringBuilder sb, Object first, String separator, Object second, String tail) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(tail);
    }
}
