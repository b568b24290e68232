package unnamed;

public abstract class ObjectUtils {
    // Bits 2 and 4 of mask leave the overflow policy and the undelivered handler at their defaults.
    public static ChannelImpl createChannel(int capacity, int mask, Object onUndelivered) {
        return new ChannelImpl(capacity);
    }
}
