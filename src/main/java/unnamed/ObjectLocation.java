/*
 * Value object pairing a group number with an optional data offset. equals, hashCode and toString
 * all use both fields, and a null offset equals only another null offset.
 */
package unnamed;

public final class ObjectLocation {

    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer num) {
        super();
        this.group = group;
        this.dataOffset = num;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectLocation)) {
            return false;
        }
        if (group != ((ObjectLocation) other).group) {
            return false;
        }
        if (!Equality.areEqual(
                this.dataOffset,
                ((ObjectLocation) other).dataOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier; a null offset adds 0, so group 2
        // without an offset hashes to 62.
        int i = Integer.hashCode(group) * 31;
        Integer num = dataOffset;
        return i + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + group + ", dataOffset=" + dataOffset + ")";
    }
}
