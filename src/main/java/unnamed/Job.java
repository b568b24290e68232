/*
 * Holds a job's cancellation handlers and the cause recorded when it is cancelled.
 * getCancellationException turns that cause into a CancellationException for callers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class Job {
    public final ArrayList<JobHandler> handlers = new ArrayList<>();
    // Null while the job is active.
    public Throwable cause;

    public final CancellationException getCancellationException() {
        // A cause that is already a CancellationException is returned unchanged. Any other cause,
        // including null, is wrapped, and the original stays reachable through getCause().
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException("Job was cancelled");
        exception.initCause(cause);
        return exception;
    }
}
