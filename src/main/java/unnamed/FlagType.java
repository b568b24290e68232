package unnamed;

// Window insets of one WindowInsets type mask.
public final class FlagType implements ComboKey {
    public final int mask;
    public final String name;

    public FlagType(int mask, String name) {
        this.mask = mask;
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
