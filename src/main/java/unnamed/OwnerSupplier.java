package unnamed;

// Kind 5: the injected result holder of TypedSupplier kind 0, made when first asked for.
public final class OwnerSupplier implements LazyFactory {
    public final ViewOwner owner;
    public final byte kind;

    public OwnerSupplier(ViewOwner owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        return new TypedSupplier(owner, (byte) 0).run();
    }
}
