/*
 * Lifecycle observer that keeps only the most recent event, overwriting the one before.
 */
package unnamed;

public final class RegistryCallback implements LifecycleObserver {
    public LifecycleEvent lastEvent;

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        lastEvent = event;
    }
}
