package unnamed;

/**
 * Before the launch cache was read: the cache may still be restored.
 */
public final class LaunchCacheIdle implements LaunchCacheState {
    public static final LaunchCacheIdle INSTANCE = new LaunchCacheIdle();

    private LaunchCacheIdle() {
    }
}
