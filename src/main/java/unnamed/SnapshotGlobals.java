package unnamed;

import java.util.List;

public final class SnapshotGlobals {
    public static final Object lock = new Object();
    // Observers told of every write to global state; replaced, never changed in place.
    public static List applyObservers = EmptyList.INSTANCE;
    public static int snapshotId;

    public static void advanceGlobalSnapshot() {
        synchronized (lock) {
            snapshotId++;
        }
    }
}
