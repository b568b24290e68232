package unnamed;

// Runs the work queued for the end of a frame in the parent composition context.
public final class FrameEndScheduler {
    public final Object parentContext;

    public FrameEndScheduler(Object parentContext) {
        this.parentContext = parentContext;
    }
}
