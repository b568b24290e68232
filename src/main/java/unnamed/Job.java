package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class Job {
    public final ArrayList<Handler2> handlers = new ArrayList<>();
    // Null while the job is active.
    public Throwable cause;

    public void attach(Handler2 handler) {
        handler.job = this;
        handlers.add(handler);
    }

    public void cancel(Throwable cause) {
        this.cause = cause;
        // A copy, so handlers may detach themselves.
        for (Handler2 handler : new ArrayList<>(handlers)) {
            handler.invoke(cause);
        }
    }

    public CancellationException getCancellationException() {
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException("Job was cancelled");
        exception.initCause(cause);
        return exception;
    }
}
