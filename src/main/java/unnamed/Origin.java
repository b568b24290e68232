/*
 * An immutable value of an Interpolator matrix with an x and y, compared field by field.
 */
package unnamed;

// An island transform with the content size it applies to.
public final class Origin {
    public final Interpolator matrix;
    public final float x;
    public final float y;

    public Origin(Interpolator matrix, float x, float y) {
        this.matrix = matrix;
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Origin)) {
            return false;
        }
        Origin other = (Origin) o;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Float.hashCode; matrix must be non-null, since equals and hashCode call it directly.
        return matrix.equals(other.matrix) && Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public final int hashCode() {
        return (matrix.hashCode() * 31 + Float.hashCode(x)) * 31 + Float.hashCode(y);
    }

    @Override
    public final String toString() {
        return "Origin(matrix=" + matrix + ", x=" + x + ", y=" + y + ")";
    }
}
