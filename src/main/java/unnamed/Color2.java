package unnamed;

// A packed color value; VALUE is the unspecified color (16), as the UI toolkit packs it.
public final class Color2 {
    public static final Color2 VALUE = new Color2(16L);

    public final long value;

    public Color2(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Color2 && ((Color2) o).value == value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }
}
