/*
 * Composition effect that sets the elevation animation to its target when it runs. The target
 * float is wrapped in a Dimension and stored into the value state reached through the animation's
 * internal state. That state is cast to MutableBoolState, so any other state type there throws
 * ClassCastException.
 */
package unnamed;

public final class ElevationEffect implements ComposableOnce {
    public final AnimationState animation;
    public final float target;
    public final boolean enabled;
    public final FloatValue elevation;
    public final LayoutGroup interaction;
    public final Object continuation;

    public ElevationEffect(AnimationState animation, float target, boolean enabled, FloatValue elevation,
            LayoutGroup interaction, Object continuation) {
        this.animation = animation;
        this.target = target;
        this.enabled = enabled;
        this.elevation = elevation;
        this.interaction = interaction;
        this.continuation = continuation;
    }

    // The elevation moves straight to the target.
    @Override
    public final void run() {
        ((MutableBoolState) this.animation.internalState.valueState).value = new Dimension(this.target);
    }
}
