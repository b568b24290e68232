package unnamed;

// One radius for the whole outline, with each side pushed out by some pixels so the corners on a
// square side fall outside the view.
public final class RoundedOutline {
    public static final RoundedOutline NONE = new RoundedOutline(0.0F, 0, 0, 0, 0);
    public final float radius;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public RoundedOutline(float radius, int left, int top, int right, int bottom) {
        this.radius = radius;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoundedOutline)) {
            return false;
        }
        RoundedOutline other = (RoundedOutline) o;
        return Float.compare(radius, other.radius) == 0 && left == other.left && top == other.top && right == other.right
                && bottom == other.bottom;
    }

    @Override
    public final int hashCode() {
        return (((Float.hashCode(radius) * 31 + left) * 31 + top) * 31 + right) * 31 + bottom;
    }
}
