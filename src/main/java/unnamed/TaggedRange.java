/*
 * Holds an item with a start and end index and a tag string. The constructor rejects a start
 * greater than end through Failures.fail, and equals, hashCode and toString cover all four fields.
 */
package unnamed;

public final class TaggedRange {

    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public TaggedRange(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
        // The check runs after the fields are assigned. Equal bounds are allowed: (3, 3) passes
        // and (5, 2) fails.
        if (!(start <= end)) {
            Failures.fail("Reversed range is not supported");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TaggedRange)) return false;
        TaggedRange that = (TaggedRange) other;
        if (!Equality.areEqual(item, that.item)) return false;
        if (start != that.start) return false;
        if (end != that.end) return false;
        return Equality.areEqual(tag, that.tag);
    }

    @Override
    public final int hashCode() {
        Object obj = item;
        int result = (obj != null ? obj.hashCode() : 0) * 31;
        int result2 = HashUtils.hashCombine(start, result, 31);
        int result3 = HashUtils.hashCombine(end, result2, 31);
        // tag must be non-null, because its hashCode is called directly.
        return tag.hashCode() + result3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Range(item=");
        sb.append(item);
        sb.append(", start=");
        sb.append(start);
        sb.append(", end=");
        sb.append(end);
        sb.append(", tag=");
        sb.append(tag);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Takes start and end before item and supplies an empty tag.
     */
    public TaggedRange(int start, int end, Object item) {
        this(item, start, end, "");
    }
}
