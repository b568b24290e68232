/*
 * Runs a composable content lambda with LocalContentColor supplied from a stored colour.
 */
package unnamed;

// The surface content with the content color provided to it.
public final class PaddedContent implements ErrorReporter {
    public final long contentColor;
    public final ModifierScope contentPadding;
    public final ComposableLambda content;

    public PaddedContent(long contentColor, ModifierScope contentPadding, ComposableLambda content) {
        this.contentColor = contentColor;
        this.contentPadding = contentPadding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The colour is boxed in a ColorLong, so inside content LocalContentColor.current()
        // returns it as the innermost provided value.
        LocalProviders.provide(new ProvidedValue[]{ColorLocals.LocalContentColor.provides(new ColorLong(this.contentColor))},
                this.content, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
