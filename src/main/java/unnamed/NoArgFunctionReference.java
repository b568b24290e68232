package unnamed;

// A bound reference to a no-argument method; only the receiver and kind it calls are kept.
public final class NoArgFunctionReference implements LazyFactory {
    public final Object receiver;
    public final byte kind;

    public NoArgFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    // Kind 3 is the controller's saveLaunchSnapshotIfNeeded, the only reference made.
    @Override
    public final Object run() {
        ((NativeIslandsController) receiver).saveLaunchSnapshotIfNeeded();
        return Unit.INSTANCE;
    }
}
