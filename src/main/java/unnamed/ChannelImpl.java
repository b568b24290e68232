/*
 * Bounded queue guarded by its own monitor. At most one receiver waits at a time, and it is stored
 * with its executor until a send hands it off. A new awaitReceive on an empty buffer replaces any
 * stored waiter.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// A buffered channel: trySend fails when the buffer is full, and a waiting receiver is run on
// its executor when an element arrives.
public final class ChannelImpl {
    public final int capacity;
    public final ArrayDeque<Object> buffer = new ArrayDeque<>();
    public Runnable receiver;
    public Executor receiverExecutor;

    public ChannelImpl(int capacity) {
        this.capacity = capacity;
    }

    public final boolean trySend(Object element) {
        Runnable wake;
        synchronized (this) {
            // A capacity of zero or less rejects every send.
            if (buffer.size() >= capacity) {
                return false;
            }
            buffer.add(element);
            // The waiter is taken and cleared inside the lock so that only one send wakes it. It
            // runs outside the lock, so the callback never holds the monitor.
            wake = receiver;
            receiver = null;
        }
        if (wake != null) {
            receiverExecutor.execute(wake);
        }
        return true;
    }

    public final synchronized Object tryReceive() {
        return buffer.poll();
    }

    public final void awaitReceive(Executor executor, Runnable waiter) {
        synchronized (this) {
            // When elements are already buffered, the waiter runs at once on the given executor
            // instead of being stored.
            if (buffer.isEmpty()) {
                receiver = waiter;
                receiverExecutor = executor;
                return;
            }
        }
        executor.execute(waiter);
    }
}
