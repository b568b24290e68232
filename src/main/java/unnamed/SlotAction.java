package unnamed;

// The two effects of a deferred slot: kind 0 marks it resolved, so a provider that arrives later
// is ignored; kind 1 lets go of the provider it had.
public final class SlotAction implements ErrorReporter {
    public final DeferredSlot slot;
    public final Object continuation;
    public final byte kind;

    public SlotAction(DeferredSlot slot, Object continuation, byte kind) {
        this.slot = slot;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (kind) {
            case 0:
                slot.resolved = true;
                break;
            default:
                slot.provider = null;
                break;
        }
        return Unit.INSTANCE;
    }
}
