package unnamed;

// Kind 16: a location listener has no use for availability changes, so nothing is passed on.
public final class SimpleNotifier implements ResultCallback {
    public final byte kind;

    public SimpleNotifier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object listener) {
        return Unit.INSTANCE;
    }
}
