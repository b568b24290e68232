package unnamed;

public final class SlotDefaults {
    // The composer's value for a slot that was never written.
    public static final SlotSentinel Empty = new SlotSentinel();
}
