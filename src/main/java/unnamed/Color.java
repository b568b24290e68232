package unnamed;

// A packed color value; UNSPECIFIED is the unspecified color (16), as the UI toolkit packs it.
public final class Color {
    public static final Color UNSPECIFIED = new Color(16L);

    public final long value;

    public Color(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Color && ((Color) o).value == value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }
}
