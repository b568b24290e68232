/*
 * Reacts to a job's cancellation by cancelling a continuation-backed operation with the job's
 * cancellation exception. For a reusable operation it first races on the delegate's state slot
 * with compare-and-swap. A claimed marker is replaced by the cause, and the handler then returns
 * without calling cancel. A Throwable already in the slot ends the handler, and any other state is
 * swapped to null before cancel runs. Non-reusable operations are detached from their parent after
 * cancel.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class CancelHandler extends JobHandler {
    public final CancellableOperation continuation;

    public CancelHandler(CancellableOperation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void invoke(Throwable reason) {
        // The reason argument is not used; the cause always comes from the owning job.
        CancellationException cause = getJob().getCancellationException();
        CancellableOperation operation = this.continuation;
        if (operation.isReusable()) {
            DispatchedContinuation reusable = (DispatchedContinuation) operation.delegate;
            long offset = DispatchedContinuation.STATE_OFFSET;
            // Hands the cause to a claimed continuation, or releases the current state.
            release:
            while (true) {
                Object state = UnsafeHolder.UNSAFE.getObjectVolatile(reusable, offset);
                MarkerSymbol claimed = JsonUtils.claimedMarker;
                if (Equality.areEqual(state, claimed)) {
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        // On success the cause sits in the slot for whoever claimed the
                        // continuation, so cancel is not called on this path.
                        if (unsafe.compareAndSwapObject(reusable, DispatchedContinuation.STATE_OFFSET, claimed, cause)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(reusable, offset) == claimed);
                    continue;
                }
                // A Throwable already in the slot makes the handler stop without cancelling the
                // operation.
                if (state instanceof Throwable) {
                    return;
                }
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(reusable, DispatchedContinuation.STATE_OFFSET, state, null)) {
                        break release;
                    }
                } while (unsafe.getObjectVolatile(reusable, offset) == state);
            }
        }
        // Reached when the operation is not reusable or after the slot was cleared to null.
        operation.cancel(cause);
        if (!operation.isReusable()) {
            operation.detachChild();
        }
    }
}
