/*
 * Receives each lifecycle event with its owner, including events LifecycleRegistry replays to late
 * observers.
 */
package unnamed;

public interface LifecycleObserver {
    void onStateChanged(LifecycleOwner owner, LifecycleEvent event);
}
