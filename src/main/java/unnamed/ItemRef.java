package unnamed;

// A CSS sticky position: the element's static frame, the frame of its containing block, and its
// top/right/bottom/left thresholds (null = auto) inside the scrollport of container id (null =
// the page).
public final class ItemRef {
    public final String id;
    public final FloatRect rect;
    public final FloatRect limit;
    public final Float top;
    public final Float right;
    public final Float bottom;
    public final Float left;

    public ItemRef(String id, FloatRect rect, FloatRect limit, Float top, Float right, Float bottom, Float left) {
        this.id = id;
        this.rect = rect;
        this.limit = limit;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    // The (dx, dy) shift that keeps the element inside the visible scrollport by its thresholds,
    // without leaving its containing block.
    public final Pair offsetFor(FloatRect scrollport) {
        return new Pair(shift(scrollport.left, scrollport.width, left, right, rect.left, rect.width, limit.left, limit.width),
                shift(scrollport.top, scrollport.height, top, bottom, rect.top, rect.height, limit.top, limit.height));
    }

    private static Float shift(float viewStart, float viewSize, Float start, Float end, float itemStart, float itemSize,
            float limitStart, float limitSize) {
        float delta = 0.0F;
        if (start != null) {
            delta = Math.max(delta, Math.min(viewStart + start - itemStart, limitStart + limitSize - itemStart - itemSize));
        }
        if (end != null) {
            delta = Math.min(delta, Math.max(viewStart + viewSize - end - itemStart - itemSize, limitStart - itemStart));
        }
        return delta;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemRef)) {
            return false;
        }
        ItemRef other = (ItemRef) o;
        return Equality.areEqual(id, other.id) && rect.equals(other.rect) && limit.equals(other.limit)
                && Equality.areEqual(top, other.top) && Equality.areEqual(right, other.right)
                && Equality.areEqual(bottom, other.bottom) && Equality.areEqual(left, other.left);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(id, rect, limit, top, right, bottom, left);
    }

    @Override
    public final String toString() {
        return "NISticky(id=" + id + ", rect=" + rect + ", limit=" + limit + ", top=" + top + ", right=" + right
                + ", bottom=" + bottom + ", left=" + left + ")";
    }
}
