/*
 * Deferred action that sends its fixed shape into the channel each time it runs and returns Unit.
 */
package unnamed;

public final class ShapeSender implements LazyFactory {
    public final EventChannel channel;
    public final RoundedShape shape;
    public final byte kind;

    public ShapeSender(EventChannel channel, RoundedShape shape, byte kind) {
        this.channel = channel;
        this.shape = shape;
        this.kind = kind;
    }

    /**
     * Running twice sends the same shape twice.
     */
    @Override
    public final Object run() {
        this.channel.send(this.shape);
        return Unit.INSTANCE;
    }
}
