/*
 * Immutable screen rect with corner radii; the four-float constructor defaults radii to
 * CornerRadii.ZERO. copy rebuilds a rect field by field from a keep mask, and contains tests a
 * point. Equality and hash cover all five fields.
 */
package unnamed;

// A rect on screen in pixels (left, top, right, bottom) with its corner radii.
public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final CornerRadii radii;

    public Bounds(float left, float top, float right, float bottom, CornerRadii radii) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.radii = radii;
    }

    public Bounds(float left, float top, float right, float bottom) {
        this(left, top, right, bottom, CornerRadii.ZERO);
    }

    // Bits 1, 2, 4, 8 and 16 of keepMask keep the source's left, top, right, bottom and radii
    // instead of the arguments; radii are never passed, so 16 is always kept.
    public static Bounds copy(Bounds src, float left, float top, float right, float bottom, int keepMask) {
        // For example, keepMask 5 keeps src.left and src.right and takes top and bottom from the
        // arguments.
        return new Bounds((keepMask & 1) != 0 ? src.left : left, (keepMask & 2) != 0 ? src.top : top,
                (keepMask & 4) != 0 ? src.right : right, (keepMask & 8) != 0 ? src.bottom : bottom, src.radii);
    }

    public final boolean contains(float x, float y) {
        // Left and top edges are inclusive and right and bottom exclusive, so a point on the right
        // edge is outside, and an empty or inverted rect contains no point.
        return x >= left && x < right && y >= top && y < bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bounds)) {
            return false;
        }
        Bounds other = (Bounds) o;
        // Float.compare keeps equals consistent with Float.hashCode: NaN matches NaN, and 0.0
        // differs from -0.0.
        return Float.compare(left, other.left) == 0 && Float.compare(top, other.top) == 0
                && Float.compare(right, other.right) == 0 && Float.compare(bottom, other.bottom) == 0
                && radii.equals(other.radii);
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom in that order, with multiplier 31, through
        // HashUtils.mix, then adds the radii hash.
        int h = HashUtils.mix(top, Float.hashCode(left) * 31, 31);
        h = HashUtils.mix(right, h, 31);
        h = HashUtils.mix(bottom, h, 31);
        return h + radii.hashCode();
    }

    @Override
    public final String toString() {
        return "NIScreenRect(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ", radii=" + radii + ")";
    }
}
