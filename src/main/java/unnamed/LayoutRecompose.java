/*
 * Captures every argument of one LayoutUtils.transitionSwitch call so that the call can be
 * repeated later. All fields are final, so each replay passes the same references and flags. Only
 * the composer changes: it comes from invoke's first argument.
 */
package unnamed;

// Restart block of transitionSwitch: runs it again with the same arguments.
public final class LayoutRecompose implements ErrorReporter {
    public final LazyFactory onClick;
    public final TransitionSpec shapes;
    public final Modifier modifier;
    public final boolean enabled;
    public final FloatValueHolder colors;
    public final FloatValue elevation;
    public final TransitionState border;
    public final ModifierScope contentPadding;
    public final ComposableLambda content;
    /**
     * The caller's changed flags exactly as received, before bit 0 is set on replay.
     */
    public final int changed;

    public LayoutRecompose(LazyFactory onClick, TransitionSpec shapes, Modifier modifier, boolean enabled,
            FloatValueHolder colors, FloatValue elevation, TransitionState border, ModifierScope contentPadding,
            ComposableLambda content, int changed) {
        this.onClick = onClick;
        this.shapes = shapes;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.content = content;
        this.changed = changed;
    }

    // Bit 0 of the changed flags forces the body to run.
    @Override
    public final Object invoke(Object composer, Object force) {
        // The first argument must be a Composer, or the cast throws ClassCastException; the second
        // argument is not read. OR-ing 1 changes only bit 0, so stored flags 0b0110 are passed as
        // 0b0111.
        LayoutUtils.transitionSwitch(this.onClick, this.shapes, this.modifier, this.enabled, this.colors, this.elevation,
                this.border, this.contentPadding, this.content, (Composer) composer, this.changed | 1);
        // invoke always returns Unit.INSTANCE, whatever transitionSwitch itself did.
        return Unit.INSTANCE;
    }
}
