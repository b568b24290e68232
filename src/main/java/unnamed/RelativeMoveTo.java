/*
 * Immutable pair of offsets, dx and dy, set once.
 */
package unnamed;

public final class RelativeMoveTo {
    public final float dx;
    public final float dy;

    public RelativeMoveTo(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
