package unnamed;

// A text indent: the first line's and the other lines' indents as packed text units.
public final class i71 {
    public final long firstLine;
    public final long restLine;

    public i71(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof i71 && ((i71) other).firstLine == firstLine && ((i71) other).restLine == restLine;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(firstLine) * 31 + Long.hashCode(restLine);
    }

    @Override
    public final String toString() {
        return "TextIndent(firstLine=" + b81.d(firstLine) + ", restLine=" + b81.d(restLine) + ")";
    }
}
