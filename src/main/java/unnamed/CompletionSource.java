/*
 * Completes its own TaskResult: setResult passes a value with a null exception, and setException
 * does the reverse.
 */
package unnamed;

public final class CompletionSource {
    public final TaskResult task = new TaskResult();

    public final void setResult(Object result) {
        task.complete(result, null);
    }

    public final void setException(Exception exception) {
        task.complete(null, exception);
    }
}
