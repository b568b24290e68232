/*
 * Queued wrapper whose run hands the stored TaskResult to the callback the CallbackExecutor holds
 * when run executes. kind is stored, but run does not read it.
 */
package unnamed;

// Kind 13: gives the finished task to the executor's callback.
public final class DispatchRunnable implements Runnable {
    public final CallbackExecutor executor;
    public final TaskResult result;
    public final byte kind;

    public DispatchRunnable(CallbackExecutor executor, TaskResult result, byte kind) {
        this.executor = executor;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        executor.callback.onTaskComplete(result);
    }
}
