package unnamed;

import java.util.concurrent.Executor;

// The loop on the main thread: each time writes are signalled, advance the global snapshot so
// the writes are applied, then wait for the next signal.
public final class ViewTreeObserverCallback implements Runnable {
    public final ChannelImpl channel;
    public final Object continuation;

    public ViewTreeObserverCallback(ChannelImpl channel, Object continuation) {
        this.channel = channel;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        while (channel.tryReceive() != null) {
            SnapshotGlobals.advanceGlobalSnapshot();
        }
        channel.awaitReceive((Executor) UiDispatchers.main.getValue(), this);
    }
}
