package unnamed;

// The outcome of a task: a result, an exception, or cancelled.
public final class TaskResult {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public final Object getResult() {
        return result;
    }

    public final Exception getException() {
        return exception;
    }

    public final void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
    }
}
