/*
 * Wraps one ExecutorListenerHolder, set at construction and read back through getListenerHolder.
 */
package unnamed;

public final class LocationListenerHolder {
    public final ExecutorListenerHolder listenerHolder;

    public LocationListenerHolder(ExecutorListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public final ExecutorListenerHolder getListenerHolder() {
        return listenerHolder;
    }
}
