package unnamed;

// A bound reference to a two-argument method; only the receiver and kind it calls are kept.
public final class TwoArgFunctionReference implements ListSink {
    public final Object receiver;
    public final byte kind;

    public TwoArgFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    // Kind 3 is the registry's setViewportVisible, the only reference made.
    @Override
    public final void onVisibilityChanged(String id, boolean shown) {
        ((IslandManager) receiver).setViewportVisible(id, shown);
    }
}
