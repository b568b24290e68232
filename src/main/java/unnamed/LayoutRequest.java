/*
 * Value holder for one region request. It is compared and hashed on all nine fields, so two
 * requests built from the same data are equal.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

// One clip, exclusion, cutout, tint or blur: a page rect with the paths that move it, plus the
// tint colour and alpha stops or the blur radius where it has them.
public final class LayoutRequest {
    public final FloatRect rect;
    /**
     * The sticky position the request may follow; equals compares it null-safely.
     */
    public final ItemRef anchor;
    public final List motionPath;
    public final List offsets;
    public final List scrollPath;
    public final CoordinateSpace space;
    /**
     * Compared null-safely, so a request without a tint may leave it null.
     */
    public final RgbaColor color;
    public final List shapes;
    /**
     * Boxed Float, so a request without a blur radius can hold null.
     */
    public final Float blurRadius;

    public LayoutRequest(FloatRect rect, ItemRef anchor, List motionPath, List offsets, List scrollPath, CoordinateSpace space,
            RgbaColor color, List shapes, Float blurRadius) {
        this.rect = rect;
        this.anchor = anchor;
        this.motionPath = motionPath;
        this.offsets = offsets;
        this.scrollPath = scrollPath;
        this.space = space;
        this.color = color;
        this.shapes = shapes;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LayoutRequest)) {
            return false;
        }
        LayoutRequest other = (LayoutRequest) o;
        // rect, motionPath, offsets and scrollPath are dereferenced directly and must be non-null.
        // anchor, color, shapes and blurRadius are compared null-safely. space is compared with ==
        // by reference.
        return rect.equals(other.rect) && Equality.areEqual(anchor, other.anchor) && motionPath.equals(other.motionPath)
                && offsets.equals(other.offsets) && scrollPath.equals(other.scrollPath) && space == other.space
                && Equality.areEqual(color, other.color) && Equality.areEqual(shapes, other.shapes)
                && Equality.areEqual(blurRadius, other.blurRadius);
    }

    @Override
    public final int hashCode() {
        // Objects.hash over the same nine fields as equals, accepting nulls, so equal requests
        // hash alike.
        return Objects.hash(rect, anchor, motionPath, offsets, scrollPath, space, color, shapes, blurRadius);
    }
}
