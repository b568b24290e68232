/*
 * Immutable description of one scroll container, compared by value across all twelve fields. copy
 * derives a variant with a new rect or new offsets. The edge getters divide the viewport size by
 * the scale of the linear transform and subtract it from the content size. DragSettleFunction
 * compares offsetX and offsetY here against resolved scroll offsets to detect changed containers.
 */
package unnamed;

import java.util.List;

/**
 * One rendered scroll container: its rect, content size, current offsets, paths, coordinate
 * space, linear transform and optional sticky reference.
 */
public final class NIScrollContainer {
    public final String id;
    public final FloatRect rect;
    public final float contentWidth;
    public final float contentHeight;
    public final float offsetX;
    public final float offsetY;
    public final List scrollPath;
    public final CoordinateSpace coordinateSpace;
    public final List motionPath;
    public final List motionOrigins;
    public final Interpolator linear;
    /**
     * The only field that equals and hashCode allow to be null.
     */
    public final ItemRef sticky;

    public NIScrollContainer(
        String id,
        FloatRect rect,
        float contentWidth,
        float contentHeight,
        float offsetX,
        float offsetY,
        List scrollPath,
        CoordinateSpace coordinateSpace,
        List motionPath,
        List motionOrigins,
        Interpolator linear,
        ItemRef sticky
    ) {
        this.id = id;
        this.rect = rect;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scrollPath = scrollPath;
        this.coordinateSpace = coordinateSpace;
        this.motionPath = motionPath;
        this.motionOrigins = motionOrigins;
        this.linear = linear;
        this.sticky = sticky;
    }

    /**
     * Copies {@code src}; bit 2 of {@code mask} keeps its rect, 0x10 its offsetX and 0x20 its
     * offsetY instead of the arguments.
     */
    public static NIScrollContainer copy(
        NIScrollContainer src,
        FloatRect rect,
        float offsetX,
        float offsetY,
        int mask
    ) {
        // Bits other than 2, 0x10 and 0x20 are ignored. For example, mask 0x30 keeps both offsets
        // and takes the new rect. The id and all other fields always come from src.
        return new NIScrollContainer(
            src.id,
            (mask & 2) != 0 ? src.rect : rect,
            src.contentWidth,
            src.contentHeight,
            (mask & 0x10) != 0 ? src.offsetX : offsetX,
            (mask & 0x20) != 0 ? src.offsetY : offsetY,
            src.scrollPath,
            src.coordinateSpace,
            src.motionPath,
            src.motionOrigins,
            src.linear,
            src.sticky
        );
    }

    /** `contentWidth − rect.width / |(a,b)|` of the linear transform. */
    public final float getLeftEdge() {
        // Division runs before subtraction. With contentWidth 1000, width 400, a 2 and b 0, this
        // is 1000 − 400/2 = 800. A zero scale gives -Infinity, or NaN when the width is also 0.
        return contentWidth - rect.width / (float) Math.hypot(this.linear.a, this.linear.b);
    }

    /** `contentHeight − rect.height / |(c,d)|` of the linear transform. */
    public final float getTopEdge() {
        // With contentHeight 600, height 300, c 0 and d 1.5, this is 600 − 300/1.5 = 400.
        return contentHeight - rect.height / (float) Math.hypot(this.linear.c, this.linear.d);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NIScrollContainer)) {
            return false;
        }
        NIScrollContainer other = (NIScrollContainer) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from −0.0. coordinateSpace
        // is compared by identity.
        return id.equals(other.id) && rect.equals(other.rect)
            && Float.compare(contentWidth, other.contentWidth) == 0
            && Float.compare(contentHeight, other.contentHeight) == 0
            && Float.compare(offsetX, other.offsetX) == 0
            && Float.compare(offsetY, other.offsetY) == 0
            && scrollPath.equals(other.scrollPath) && coordinateSpace == other.coordinateSpace
            && motionPath.equals(other.motionPath) && motionOrigins.equals(other.motionOrigins)
            && linear.equals(other.linear) && Equality.areEqual(sticky, other.sticky);
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode() * 31;
        result = (rect.hashCode() + result) * 31;
        result = HashUtils.mix(contentWidth, result, 31);
        result = HashUtils.mix(contentHeight, result, 31);
        result = HashUtils.mix(offsetX, result, 31);
        result = HashUtils.mix(offsetY, result, 31);
        result = (scrollPath.hashCode() + result) * 31;
        result = (coordinateSpace.hashCode() + result) * 31;
        result = (motionPath.hashCode() + result) * 31;
        result = (motionOrigins.hashCode() + result) * 31;
        result = (linear.hashCode() + result) * 31;
        return result + (sticky == null ? 0 : sticky.hashCode());
    }

    @Override
    public final String toString() {
        return "NIScrollContainer(id=" + id + ", rect=" + rect + ", contentWidth=" + contentWidth
            + ", contentHeight=" + contentHeight + ", offsetX=" + offsetX + ", offsetY=" + offsetY
            + ", scrollPath=" + scrollPath + ", coordinateSpace=" + coordinateSpace + ", motionPath="
            + motionPath + ", motionOrigins=" + motionOrigins + ", linear=" + linear + ", sticky=" + sticky + ")";
    }
}
