package unnamed;

// A pointer-driven motion: the element follows the touch point along one axis, relative to the
// given offset.
public final class Anchor {
    public final boolean vertical;
    public final double verticalOffset;
    public final double horizontalOffset;

    public Anchor(boolean vertical, double verticalOffset, double horizontalOffset) {
        this.vertical = vertical;
        this.verticalOffset = verticalOffset;
        this.horizontalOffset = horizontalOffset;
    }
}
