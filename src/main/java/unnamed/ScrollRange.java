/*
 * Value type compared and hashed on both floats, with a readable toString for logs.
 */
package unnamed;

/**
 * How far the document scrolls on each axis, in CSS pixels.
 */
public final class ScrollRange {
    public final float scrollableX;
    public final float scrollableY;

    public ScrollRange(float scrollableX, float scrollableY) {
        this.scrollableX = scrollableX;
        this.scrollableY = scrollableY;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScrollRange)) {
            return false;
        }
        ScrollRange other = (ScrollRange) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        return Float.compare(scrollableX, other.scrollableX) == 0 && Float.compare(scrollableY, other.scrollableY) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(scrollableX) * 31 + Float.hashCode(scrollableY);
    }

    @Override
    public final String toString() {
        // For example, 0 and 1200 print as ScrollRange(scrollableX=0.0, scrollableY=1200.0).
        return "ScrollRange(scrollableX=" + scrollableX + ", scrollableY=" + scrollableY + ")";
    }
}
