package unnamed;

// A bound reference to a two-argument method; name and signature describe it.
public final class TwoArgFunctionReference implements ListSink {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public TwoArgFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    // Kind 3 is the registry's setViewportVisible, the only reference made.
    @Override
    public void onVisibilityChanged(String id, boolean shown) {
        ((IslandManager) receiver).setViewportVisible(id, shown);
    }
}
