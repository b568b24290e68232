/*
 * Mutable holder of the canvas, density, layout direction and packed size for a drawing pass, with
 * value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DrawParams {
    public AndroidCanvas canvas;
    public Density density;
    public LayoutDirection layoutDirection;
    /**
     * Width and height packed into one long; compared and printed only through PackedSize.
     */
    public long size;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrawParams)) {
            return false;
        }
        DrawParams other = (DrawParams) o;
        // All four fields must match: density and canvas through Equality.areEqual, size through
        // PackedSize.sizeEquals, and layout direction by reference.
        if (Equality.areEqual(this.density, other.density) && this.layoutDirection == other.layoutDirection && Equality.areEqual(this.canvas, other.canvas) && PackedSize.sizeEquals(this.size, other.size)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds density, layout direction, canvas and size with the usual 31 multiplier; throws
        // NullPointerException if any of the three object fields is null.
        return Long.hashCode(this.size) + ((this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Density density = this.density;
        LayoutDirection layoutDirection = this.layoutDirection;
        AndroidCanvas canvas = this.canvas;
        String sizeString = PackedSize.sizeToString(this.size);
        StringBuilder sb = new StringBuilder("DrawParams(density=");
        sb.append(density);
        sb.append(", layoutDirection=");
        sb.append(layoutDirection);
        sb.append(", canvas=");
        sb.append(canvas);
        sb.append(", size=");
        sb.append(sizeString);
        sb.append(')');
        return sb.toString();
    }
}
