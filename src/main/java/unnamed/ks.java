package unnamed;

// The empty coroutine context.
public final class ks implements CoroutineContext {
    public static final ks e = new ks();

    private ks() {
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
