package unnamed;

import java.util.concurrent.Executor;

// A listener with the executor its notifications run on; key names its registration.
public final class ExecutorListenerHolder {
    public final Object executor;
    public volatile Object listener;
    public ClientKey key;

    public ExecutorListenerHolder(Executor executor, Object listener, ClientKey key) {
        this.executor = executor;
        this.listener = listener;
        this.key = key;
    }
}
