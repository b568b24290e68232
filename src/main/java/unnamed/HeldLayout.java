package unnamed;

/**
 * A session whose generation format is fixed (non-negative sequences or negative ones), with the
 * scroll request held until its layout is installed, or null.
 */
public final class HeldLayout implements SessionPayload {
    public final boolean nonNegative;
    public DragInput request;

    public HeldLayout(boolean nonNegative) {
        this.nonNegative = nonNegative;
    }
}
