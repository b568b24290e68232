/*
 * Tests how a cancellable operation reacts when its parent job cancels it through an attached
 * handler. A helper wires the handler into the job and the operation by hand. Another helper sets
 * the job's cause and invokes the handler directly. A plain operation is cancelled and detached. A
 * reusable one is checked against the continuation's reusable state, which decides whether the
 * cause is handed to the continuation, ignored or leads to a normal cancel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.junit.Test;

public class CoroutineCancellationTest {
    /**
     * Wires the operation and job together as cancellation expects. One handler goes in the job's
     * list and is also the operation's parent handle, which a cancel clears and removes.
     */
    private static CancellableOperation attached(Job job, DispatchedContinuation delegate, boolean reusable) {
        CancellableOperation operation = new CancellableOperation(delegate, reusable);
        CancelHandler handler = new CancelHandler(operation);
        handler.job = job;
        job.handlers.add(handler);
        operation.parentHandle = handler;
        return operation;
    }

    // The job's cancellation as it reaches the operation's handler.
    private static void cancel(CancellableOperation operation, Throwable cause) {
        // The cause is stored on the job before the handler runs, so the handler can read it
        // there.
        operation.parentHandle.job.cause = cause;
        operation.parentHandle.invoke(cause);
    }

    @Test
    public void jobCancelCancelsAndDetachesAPlainOperation() {
        Job job = new Job();
        CancellableOperation operation = attached(job, new DispatchedContinuation(null), false);
        IOException cause = new IOException("gone");
        cancel(operation, cause);
        // A cause that is no CancellationException reaches the operation wrapped in one.
        assertTrue(operation.cancelCause instanceof CancellationException);
        // The wrapper keeps the original IOException as its cause.
        assertSame(cause, operation.cancelCause.getCause());
        assertNull(operation.parentHandle);
        assertTrue(job.handlers.isEmpty());
    }

    @Test
    public void reusableOperationPostponesOrReleasesByState() {
        CancellationException cause = new CancellationException("stop");

        // Claimed: the continuation takes the cause; nothing is cancelled yet.
        Job job = new Job();
        DispatchedContinuation claimed = new DispatchedContinuation(null);
        claimed.reusableState = JsonUtils.claimedMarker;
        CancellableOperation operation = attached(job, claimed, true);
        cancel(operation, cause);
        assertSame(cause, claimed.reusableState);
        assertNull(operation.cancelCause);
        // The handler stays registered because the operation was not cancelled.
        assertEquals(1, job.handlers.size());

        // Already holding a cause: nothing more happens.
        job = new Job();
        DispatchedContinuation failed = new DispatchedContinuation(null);
        IllegalStateException earlier = new IllegalStateException();
        failed.reusableState = earlier;
        operation = attached(job, failed, true);
        cancel(operation, cause);
        assertSame(earlier, failed.reusableState);
        // The earlier cause is kept and the operation stays uncancelled.
        assertNull(operation.cancelCause);

        // Any other state is released; the operation is then no longer reusable, so it is
        // cancelled and detached.
        job = new Job();
        DispatchedContinuation other = new DispatchedContinuation(null);
        other.reusableState = "running";
        operation = attached(job, other, true);
        cancel(operation, cause);
        // Releasing clears the reusable state to null; the CancellationException is then used as
        // the cancel cause without wrapping.
        assertNull(other.reusableState);
        assertSame(cause, operation.cancelCause);
        assertTrue(job.handlers.isEmpty());
    }
}
