package unnamed;

public final class ThreadContextState {
    public final CoroutineContext context;
    public final Object oldValue;
    // Cleared once the coroutine has left the undispatched frame and restored the context itself.
    public boolean undispatched = true;

    public ThreadContextState(CoroutineContext context, Object oldValue) {
        this.context = context;
        this.oldValue = oldValue;
    }

    public final boolean isUndispatched() {
        return this.undispatched;
    }
}
