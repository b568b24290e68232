package unnamed;

import java.util.ArrayList;

// The outcome of a task: a result, an exception, or cancelled; listeners hear once it is complete.
public final class TaskResult {
    public final ArrayList<ResultListener> listeners = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    // A listener added after completion hears at once.
    public void addListener(ResultListener listener) {
        if (complete) {
            listener.onResult(this);
        } else {
            listeners.add(listener);
        }
    }

    public void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (ResultListener listener : listeners) {
            listener.onResult(this);
        }
        listeners.clear();
    }
}
