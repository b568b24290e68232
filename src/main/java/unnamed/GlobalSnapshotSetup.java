package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlobalSnapshotSetup {
    // Set once the global write observer is installed.
    public static final AtomicBoolean started = new AtomicBoolean();
}
