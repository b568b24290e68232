package unnamed;

// Global write observer: signals the apply loop through the channel. A full channel already
// holds a signal, so the extra one is dropped.
public final class DispatchCallback implements ResultCallback {
    public final ChannelImpl channel;
    public final byte kind;

    public DispatchCallback(ChannelImpl channel, byte kind) {
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state) {
        channel.trySend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
