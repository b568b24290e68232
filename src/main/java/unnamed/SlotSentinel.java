package unnamed;

public final class SlotSentinel {
    @Override
    public String toString() {
        return "Empty";
    }
}
