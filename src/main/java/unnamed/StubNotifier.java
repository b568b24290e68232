package unnamed;

// Kind 7: the location request is over, so the stub's holder lets go of its listener.
public final class StubNotifier implements ResultCallback {
    public final LocationCallbackStub stub;
    public final byte kind;

    public StubNotifier(LocationCallbackStub stub, byte kind) {
        this.stub = stub;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object listener) {
        stub.callback.getListenerHolder().listener = null;
        return Unit.INSTANCE;
    }
}
