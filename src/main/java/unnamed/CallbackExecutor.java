/*
 * Wraps each incoming task result, together with this listener, in a DispatchRunnable and hands it
 * to the stored executor, so the result is dispatched from the executor's thread instead of the
 * caller's.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CallbackExecutor implements ResultListener {

    public final Object lock;
    public final Executor executor;
    public final CompletionSink callback;

    public CallbackExecutor(Executor executor, CompletionSink callback) {
        this.lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onResult(TaskResult result) {
        synchronized (lock) {
        }
        this.executor.execute(new DispatchRunnable(this, result, (byte) 13));
    }
}
