package unnamed;

// One run of an animation: when it started, its latest frame and value, and whether it still runs.
public final class FrameState {
    public final long startTimeNanos;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos = Long.MIN_VALUE;
    public float value;
    public boolean running = true;

    public FrameState(long startTimeNanos, float value) {
        this.startTimeNanos = startTimeNanos;
        this.lastFrameTimeNanos = startTimeNanos;
        this.value = value;
    }
}
