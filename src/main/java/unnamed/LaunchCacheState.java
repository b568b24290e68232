/*
 * Common type shared by the launch-cache states, such as LaunchCacheIdle, LaunchCacheLoaded and
 * LaunchTimestamp.
 */
package unnamed;

public interface LaunchCacheState {
}
