package unnamed;

// The time and pointer inputs of a frame: range is the frame time, origin the last touch point
// (or null), and computeBlock reads a scroll timeline's current offset.
public final class ScrollConfig {
    public final double range;
    public final Pair origin;
    public final ComputeBlock computeBlock;

    public ScrollConfig(Double range, Pair origin, ComputeBlock computeBlock) {
        this.range = range;
        this.origin = origin;
        this.computeBlock = computeBlock;
    }
}
