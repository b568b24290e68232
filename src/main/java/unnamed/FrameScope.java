package unnamed;

// The lasting state of an animated value, updated from each frame of a run.
public final class FrameScope {
    public float value;
    public long lastFrameTimeNanos = Long.MIN_VALUE;
    public long finishedTimeNanos = Long.MIN_VALUE;
    public boolean running;

    public FrameScope(float value) {
        this.value = value;
    }
}
