package unnamed;

// Content whose provider attaches later; once resolved, providers are ignored.
public final class DeferredSlot {
    public final ContentScope content;
    public boolean resolved;
    public Provider provider;

    public DeferredSlot(ContentScope content) {
        this.content = content;
    }
}
