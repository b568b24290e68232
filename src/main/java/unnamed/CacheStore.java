package unnamed;

/**
 * The monotonic clock the host reads, in System.nanoTime() units.
 */
public final class CacheStore {
    public final long now() {
        return System.nanoTime();
    }
}
