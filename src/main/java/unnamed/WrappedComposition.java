/*
 * Wraps a composition owned by a compose host view and remembers the last content set on it before
 * passing that content on.
 */
package unnamed;

// The composition kept on a compose view (under R.id.wrapped_composition_tag).
public final class WrappedComposition {
    public final ComposeHostView owner;
    public final CompositionInstance original;
    public ComposableContent lastContent;

    public WrappedComposition(ComposeHostView owner, CompositionInstance original) {
        this.owner = owner;
        this.original = original;
    }

    public final void setContent(ComposableContent content) {
        // Recorded before forwarding, so lastContent holds the new content even if the forwarded
        // call throws.
        lastContent = content;
        original.setContent(content);
    }
}
