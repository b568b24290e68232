package unnamed;

public final class CancellableOperation {
    public final Object delegate;
    public final boolean reusableMode;
    // The handler on the parent job; null once detached.
    public JobHandler parentHandle;
    public Throwable cancelCause;

    public CancellableOperation(Object delegate, boolean reusableMode) {
        this.delegate = delegate;
        this.reusableMode = reusableMode;
    }

    // Reusable while in the reusable mode and the delegate still holds a reusable state.
    public final boolean isReusable() {
        return reusableMode && ((DispatchedContinuation) delegate).reusableState != null;
    }

    public final void cancel(Throwable cause) {
        cancelCause = cause;
    }

    public final void detachChild() {
        parentHandle.job.handlers.remove(parentHandle);
        parentHandle = null;
    }
}
