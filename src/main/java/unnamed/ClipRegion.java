/*
 * Immutable value object: four edges, corner radii and a list of child regions. The five-argument
 * constructor uses EmptyList.INSTANCE for the children. Equality and hash cover every field, so
 * two regions with the same rect but different child lists are not equal.
 */
package unnamed;

import java.util.List;

// A clip rect in island pixels with its corner radii; a non-empty children list narrows it to the
// intersection with each child.
public final class ClipRegion {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final CornerRadii corners;
    public final List children;

    public ClipRegion(float left, float top, float right, float bottom, CornerRadii corners, List children) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.corners = corners;
        this.children = children;
    }

    public ClipRegion(float left, float top, float right, float bottom, CornerRadii corners) {
        this(left, top, right, bottom, corners, EmptyList.INSTANCE);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClipRegion)) {
            return false;
        }
        ClipRegion other = (ClipRegion) o;
        // Float.compare keeps equals consistent with Float.hashCode: NaN matches NaN, and 0.0
        // differs from -0.0.
        return Float.compare(left, other.left) == 0 && Float.compare(top, other.top) == 0
                && Float.compare(right, other.right) == 0 && Float.compare(bottom, other.bottom) == 0
                && corners.equals(other.corners) && Equality.areEqual(children, other.children);
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom in that order, with multiplier 31, through
        // HashUtils.mix.
        int h = HashUtils.mix(top, Float.hashCode(left) * 31, 31);
        h = HashUtils.mix(right, h, 31);
        h = HashUtils.mix(bottom, h, 31);
        // The corners hash is added, then the result is scaled by 31 before the children's own
        // hashCode is added, so order matters.
        return (h + corners.hashCode()) * 31 + children.hashCode();
    }

    @Override
    public final String toString() {
        return "NILocalRect(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom
                + ", corners=" + corners + ", children=" + children + ")";
    }
}
