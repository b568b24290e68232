package unnamed;

// A pair of two values, used as a tint stop (first = position, second = alpha), a point or size,
// or a motion track (first = base values, second = Keyframes).
public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        return Equality.areEqual(first, other.first) && Equality.areEqual(second, other.second);
    }

    @Override
    public final int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ")";
    }
}
