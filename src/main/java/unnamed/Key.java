package unnamed;

// Anchor of a group in the slot table.
public final class Key {
    public int location;

    public Key(int location) {
        this.location = location;
    }
}
