package unnamed;

// A pair of two values: a tint stop (x = position, y = alpha), a point or size, or a motion track
// (x = base values, y = Keyframes).
public final class ColorStop {
    public final Object x;
    public final Object y;

    public ColorStop(Object x, Object y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorStop)) {
            return false;
        }
        ColorStop other = (ColorStop) o;
        return Equality.areEqual(x, other.x) && Equality.areEqual(y, other.y);
    }

    @Override
    public final int hashCode() {
        return (x == null ? 0 : x.hashCode()) * 31 + (y == null ? 0 : y.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + x + ", " + y + ")";
    }
}
