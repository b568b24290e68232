package unnamed;

/**
 * The System.nanoTime() of the first layout; the launch snapshot is fresh shortly after it.
 */
public final class LaunchTimestamp implements LaunchCacheState {
    public final long startNanos;

    public LaunchTimestamp(long startNanos) {
        this.startNanos = startNanos;
    }
}
