/*
 * Immutable scroll position for a non-null id, with float x and y, value-based equality and
 * hashing, and a copy helper that keeps fields selected by a mask.
 */
package unnamed;

public final class ScrollOffset {
    public final String id;
    public final float x;
    public final float y;

    public ScrollOffset(String id, float x, float y) {
        // Rejects a null id with NullPointerException.
        id.getClass();
        this.id = id;
        this.x = x;
        this.y = y;
    }

    // Bits 2 and 4 of mask keep the current x and y; the id is always kept.
    public static ScrollOffset copy(ScrollOffset offset, float x, float y, int mask) {
        String id = offset.id;
        // Mask 6 returns an equal copy; mask 0 takes the x and y arguments.
        float newX = (mask & 2) != 0 ? offset.x : x;
        float newY = (mask & 4) != 0 ? offset.y : y;
        offset.getClass();
        id.getClass();
        return new ScrollOffset(id, newX, newY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollOffset)) {
            return false;
        }
        ScrollOffset other = (ScrollOffset) obj;
        if (!Equality.areEqual(this.id, other.id)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.x, other.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, other.y) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id hash and x are mixed through HashUtils.mix, then y's hash is added.
        return Float.hashCode(this.y) + HashUtils.mix(this.x, this.id.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "NIScrollOffset(id=" + this.id + ", x=" + this.x + ", y=" + this.y + ')';
    }
}
