/*
 * An immutable rectangle given by position, size and corner radii, with value equality and a
 * matching hash.
 */
package unnamed;

public final class FloatRect {
    public final float left;
    public final float top;
    public final float width;
    public final float height;
    public final CornerRadii radii;

    public FloatRect(float left, float top, float width, float height, CornerRadii radii) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.radii = radii;
    }

    // A copy at a new position; size and radii are kept.
    public static FloatRect withPosition(FloatRect src, float left, float top) {
        return new FloatRect(left, top, src.width, src.height, src.radii);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatRect)) {
            return false;
        }
        FloatRect other = (FloatRect) o;
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, as Float.hashCode
        // does, so equal rects hash alike; radii must be non-null here.
        return Float.compare(left, other.left) == 0 && Float.compare(top, other.top) == 0
                && Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0
                && radii.equals(other.radii);
    }

    @Override
    public final int hashCode() {
        // Folds fields in equals' order as h * 31 + next; with every float 0.0, whose hash is 0,
        // the result is just radii.hashCode().
        return (((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(width)) * 31
                + Float.hashCode(height)) * 31 + radii.hashCode();
    }

    @Override
    public final String toString() {
        return "FloatRect(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ", radii=" + radii + ")";
    }
}
