package unnamed;

// Fills a deferred slot: attach records the slot it serves.
public class Provider {
    public DeferredSlot slot;

    public void attach(DeferredSlot slot) {
        this.slot = slot;
    }
}
