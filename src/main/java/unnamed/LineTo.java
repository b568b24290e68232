/*
 * An immutable pair of float coordinates, x and y, fixed when it is constructed.
 */
package unnamed;

public final class LineTo {
    public final float x;
    public final float y;

    public LineTo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
