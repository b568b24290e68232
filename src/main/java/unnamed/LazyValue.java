package unnamed;

// Runs its LazyFactory on the first getValue() and keeps the result.
public final class LazyValue {
    public Object initializer;
    public Object value;
    public boolean initialized;

    public LazyValue(Object initializer) {
        this.initializer = initializer;
    }

    public final synchronized Object getValue() {
        if (!initialized) {
            value = ((LazyFactory) initializer).run();
            initialized = true;
            initializer = null;
        }
        return value;
    }
}
