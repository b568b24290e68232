package unnamed;

// Read cursor of the composer: groups are numbered in the order they are first entered.
public final class SlotReader {
    public int parentGroup = -1;
    public int currentGroup;
}
