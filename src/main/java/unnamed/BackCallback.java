package unnamed;

public abstract class BackCallback {
    // What a completed back gesture runs.
    public LazyFactory onBack;

    public abstract void setEnabled(boolean enabled);
}
