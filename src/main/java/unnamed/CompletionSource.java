package unnamed;

public final class CompletionSource {
    public final TaskResult task = new TaskResult();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
