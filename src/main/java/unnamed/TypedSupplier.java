/*
 * Each run builds a new object: kind 0 gives a ResultHolder injected by the owner's parent scope
 * injector, and any other kind gives a LazyValue over an OwnerSupplier of kind 5.
 */
package unnamed;

public final class TypedSupplier implements LazyFactory {
    public final byte kind;
    public final ViewOwner owner;

    public TypedSupplier(ViewOwner owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        byte selectedKind = this.kind;
        ViewOwner viewOwner = this.owner;
        if (selectedKind == 0) {
            ResultHolder result = new ResultHolder();
            viewOwner.scope().parent().injector.inject(result);
            return result;
        }
        OwnerSupplier supplier = new OwnerSupplier(viewOwner, (byte) 5);
        return new LazyValue(supplier);
    }
}
