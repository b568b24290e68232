/*
 * Immutable path segment for an elliptical arc ending at (x, y). It keeps both radii, the
 * rotation, and the largeArc and sweep flags that select among the possible arcs between the
 * endpoints.
 */
package unnamed;

public final class ArcTo {
    public final float radiusX;
    public final float radiusY;
    public final float rotation;
    public final boolean largeArc;
    public final boolean sweep;
    public final float x;
    public final float y;

    public ArcTo(float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep, float x, float y) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.rotation = rotation;
        this.largeArc = largeArc;
        this.sweep = sweep;
        this.x = x;
        this.y = y;
    }
}
