package unnamed;

public final class DispatchedContinuation implements Continuation {
    public static final long STATE_OFFSET;

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("reusableState"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final ContinuationDispatcher dispatcher;
    // The thread-context element count or element saved for resuming in place.
    public Object state;
    // Non-null while a cancellable continuation reuses this one; JsonUtils.claimedMarker while it is
    // claimed, or the cancellation cause handed over while claimed.
    public volatile Object reusableState;

    public DispatchedContinuation(ContinuationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final CoroutineContext getContext() {
        return dispatcher.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        dispatcher.dispatch(result);
    }
}
