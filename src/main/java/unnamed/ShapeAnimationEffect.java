/*
 * Subscribes to an EventChannel and writes each shape it receives into its animation's target
 * field.
 */
package unnamed;

// Receives the target shapes sent through the channel; kind 0 drives a ShapeAnimation, kind 1 a
// ShapeMorphAnimation.
public final class ShapeAnimationEffect implements ComposableOnce, ComputeBlock {
    public final EventChannel channel;
    public final Object animation;
    public final Object continuation;
    public final byte kind;

    public ShapeAnimationEffect(EventChannel channel, Object animation, Object continuation, byte kind) {
        this.channel = channel;
        this.animation = animation;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // This registers as the receiver first and then replays the latest shape already in the
        // channel, so a shape sent before run still lands in the target.
        this.channel.receiver = this;
        if (this.channel.latest != null) {
            invoke(this.channel.latest);
        }
    }

    @Override
    public final Object invoke(Object shape) {
        // Any kind other than 0 is treated as a ShapeMorphAnimation. An animation object of the
        // other class throws ClassCastException.
        if (this.kind == 0) {
            ((ShapeAnimation) this.animation).target = (RoundedShape) shape;
        } else {
            ((ShapeMorphAnimation) this.animation).target = (RoundedShape) shape;
        }
        return Unit.INSTANCE;
    }
}
