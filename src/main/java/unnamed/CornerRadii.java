/*
 * An immutable set of four corner radii, clockwise from top left, with value equality over all
 * four floats. fitTo finds the smallest ratio of side length to radius sum and scales all corners
 * by it when that ratio is below one.
 */
package unnamed;

public final class CornerRadii {
    public static final CornerRadii ZERO = new CornerRadii(0.0F, 0.0F, 0.0F, 0.0F);
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    // The CSS rule: when two radii on one side add up to more than the side, all four shrink by
    // the same factor.
    public final CornerRadii fitTo(float width, float height) {
        // Width 100 with top radii 80 and 40 gives a ratio of 100/120, about 0.833; if no other
        // side is tighter, every radius is multiplied by it, so 80 becomes about 66.7.
        float factor = Math.min(Math.min(ratio(width, topLeft + topRight), ratio(width, bottomLeft + bottomRight)),
                Math.min(ratio(height, topLeft + bottomLeft), ratio(height, topRight + bottomRight)));
        // Returns this unchanged when no side overflows.
        return factor < 1.0F ? times(factor) : this;
    }

    private static float ratio(float side, float sum) {
        // A side with no positive radius sum cannot overflow, so it yields 1, which never lowers
        // the factor.
        return sum > 0.0F ? side / sum : 1.0F;
    }

    public final CornerRadii times(float factor) {
        return new CornerRadii(topLeft * factor, topRight * factor, bottomRight * factor, bottomLeft * factor);
    }

    public final boolean isRectangular() {
        // Zero and negative radii both count as square corners.
        return topLeft <= 0.0F && topRight <= 0.0F && bottomRight <= 0.0F && bottomLeft <= 0.0F;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CornerRadii)) {
            return false;
        }
        CornerRadii other = (CornerRadii) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Float.hashCode.
        return Float.compare(topLeft, other.topLeft) == 0 && Float.compare(topRight, other.topRight) == 0
                && Float.compare(bottomRight, other.bottomRight) == 0 && Float.compare(bottomLeft, other.bottomLeft) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Float.hashCode(topLeft) * 31 + Float.hashCode(topRight)) * 31 + Float.hashCode(bottomRight)) * 31
                + Float.hashCode(bottomLeft);
    }

    @Override
    public final String toString() {
        return "CornerRadii(topLeft=" + topLeft + ", topRight=" + topRight + ", bottomRight=" + bottomRight + ", bottomLeft="
                + bottomLeft + ")";
    }
}
