package unnamed;

// A bound reference to a no-argument method; name and signature describe it.
public final class NoArgFunctionReference implements LazyFactory {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public NoArgFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    // Kind 3 is the controller's saveLaunchSnapshotIfNeeded, the only reference made.
    @Override
    public Object run() {
        ((NativeIslandsController) receiver).saveLaunchSnapshotIfNeeded();
        return Unit.INSTANCE;
    }
}
