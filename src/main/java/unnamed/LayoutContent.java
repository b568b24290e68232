/*
 * Bundles a surface container's look and behaviour as one ErrorReporter: modifier, shape,
 * container colour, elevations, border, enabled flag, click action and content lambda. In this
 * class, invoke reads only content. The other fields are carried for code that reads them
 * directly.
 */
package unnamed;

// The surface container: holds its look and runs the padded content.
public final class LayoutContent implements ErrorReporter {
    public final Modifier modifier;
    public final TransitionKey interactionSource;
    public final Shape shape;
    public final long containerColor;
    public final float absoluteElevation;
    public final TransitionState border;
    public final boolean enabled;
    public final LazyFactory onClick;
    public final float shadowElevation;
    public final ComposableLambda content;

    public LayoutContent(Modifier modifier, TransitionKey interactionSource, Shape shape, long containerColor,
            float absoluteElevation, TransitionState border, boolean enabled, LazyFactory onClick, float shadowElevation,
            ComposableLambda content) {
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.containerColor = containerColor;
        this.absoluteElevation = absoluteElevation;
        this.border = border;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shadowElevation = shadowElevation;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming changed argument is ignored. Content always receives 0 as its flags, and
        // content's own result is returned.
        return this.content.invoke(composer, 0);
    }
}
