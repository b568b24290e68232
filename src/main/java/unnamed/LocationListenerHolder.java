package unnamed;

public final class LocationListenerHolder {
    public final ExecutorListenerHolder listenerHolder;

    public LocationListenerHolder(ExecutorListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public ExecutorListenerHolder getListenerHolder() {
        return listenerHolder;
    }
}
