/*
 * A continuation that holds no work. Its behaviour depends only on the state byte, and the two
 * shared constants carry the only states used here.
 */
package unnamed;

/**
 * COMPLETED (state 0) rejects both getContext() and resumeWith() with IllegalStateException. ACTIVE (state 1), and
 * any other state, returns the empty context and discards results.
 */
public final class EmptyContinuation implements Continuation {
    public final byte state;
    
    public final static EmptyContinuation COMPLETED = new EmptyContinuation((byte) 0);
    public final static EmptyContinuation ACTIVE = new EmptyContinuation((byte) 1);

    public EmptyContinuation(byte state) {
        this.state = state;
    }

    @Override
    public final CoroutineContext getContext() {
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            case 1:
                return EmptyCoroutineContext.INSTANCE;
        }
        // Any state other than 0 or 1 falls through to here and behaves like ACTIVE.
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // For states other than 0, the result is dropped without effect.
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            case 1:
                return;
        }
    }

    private void ignoreResult(Object result) {}

    @Override
    public String toString() {
        // The completed state describes itself with its error message. The other states use
        // Object's default text.
        switch (state) {
            case 0:
                return "This continuation is already complete";
            case 1:
                return super.toString();
        }
        return super.toString();
    }
}
