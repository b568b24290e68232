package unnamed;

// The keys under which the four sides of an insets value are put.
public final class MarginSet {
    public final Object left;
    public final Object top;
    public final Object right;
    public final Object bottom;

    public MarginSet(Object left, Object top, Object right, Object bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
