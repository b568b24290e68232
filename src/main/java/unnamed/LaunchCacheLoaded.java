package unnamed;

// The launch-cache state once a cached layout was restored.
public final class LaunchCacheLoaded implements LaunchCacheState {
    public static final LaunchCacheLoaded INSTANCE = new LaunchCacheLoaded();

    private LaunchCacheLoaded() {
    }

    @Override
    public final String toString() {
        return "LaunchCacheLoaded";
    }
}
