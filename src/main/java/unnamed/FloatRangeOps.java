/*
 * Holds the upper end of a range that starts at 0.0, and compares boxed floats.
 */
package unnamed;

public final class FloatRangeOps {
    public final float endInclusive;

    public FloatRangeOps(float endInclusive) {
        this.endInclusive = endInclusive;
    }

    /**
     * Both arguments are unboxed, so a null one throws NullPointerException.
     */
    public static boolean lessThanOrEquals(Float a, Float b) {
        return a.floatValue() <= b.floatValue();
    }

    @Override
    public final String toString() {
        // For example, endInclusive 5 prints as 0.0..5.0.
        return "0.0.." + this.endInclusive;
    }
}
