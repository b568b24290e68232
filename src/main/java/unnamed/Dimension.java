/*
 * Wraps a float size measured in dp, with ordering, equality and a text form that reports NaN as
 * unspecified.
 */
package unnamed;

public final class Dimension implements Comparable {
    public final float value;

    public Dimension(float value) {
        this.value = value;
    }

    public static int compareValues(float a, float b) {
        // If either side is NaN the result is 0, so NaN sorts as equal to every value. equals and
        // isEqual use Float.compare, which separates NaN from numbers and 0.0 from -0.0.
        return Float.isNaN(a) || Float.isNaN(b) ? 0 : Float.compare(a, b);
    }

    public static final boolean isEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static String toDpString(float dp) {
        if (Float.isNaN(dp)) {
            return "Dp.Unspecified";
        }

        // For example, 16f gives "16.0.dp", because Java's float text always carries a decimal
        // part.
        return dp + ".dp";
    }

    @Override
    public int compareTo(Object other) {
        return Dimension.compareValues(value, ((Dimension)other).value);
    }

    public boolean equals(Object object){ return object instanceof Dimension ? Float.compare(value, ((Dimension)object).value) == 0 : false; }
    public int hashCode(){ return Float.hashCode(value); }
    public String toString(){ return toDpString(value); }
}
