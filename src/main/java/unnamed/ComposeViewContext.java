package unnamed;

// Shared by the compose views of one window: the parent composition context and how many views
// hold it.
public final class ComposeViewContext {
    public final Object compositionContext;
    public int count;

    public ComposeViewContext(Object compositionContext) {
        this.compositionContext = compositionContext;
    }

    public final void increment() {
        count++;
    }

    public final Object getCompositionContext() {
        return compositionContext;
    }
}
