package unnamed;

// Kind 8: hands the holder's listener to the notifier, unless the listener is gone.
public final class NotifyRunnable implements Runnable {
    public final ExecutorListenerHolder holder;
    public final ResultCallback notifier;
    public final byte kind;

    public NotifyRunnable(ExecutorListenerHolder holder, ResultCallback notifier, byte kind, boolean unused) {
        this.holder = holder;
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object listener = holder.listener;
        if (listener != null) {
            notifier.invoke(listener);
        }
    }
}
