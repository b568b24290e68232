/*
 * Immutable arc step: two radii, a rotation, two boolean flags and an end offset (dx, dy). The
 * values are stored exactly as passed, and nothing here checks them.
 */
package unnamed;

public final class RelativeArcTo {
    public final float radiusX;
    public final float radiusY;
    public final float rotation;
    public final boolean largeArc;
    public final boolean sweep;
    public final float dx;
    public final float dy;

    public RelativeArcTo(float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep, float dx, float dy) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.rotation = rotation;
        this.largeArc = largeArc;
        this.sweep = sweep;
        this.dx = dx;
        this.dy = dy;
    }
}
