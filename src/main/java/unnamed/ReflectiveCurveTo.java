/*
 * Immutable value holding two points, (x2, y2) and (x3, y3), each fixed once by the constructor.
 */
package unnamed;

public final class ReflectiveCurveTo {
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public ReflectiveCurveTo(float x2, float y2, float x3, float y3) {
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }
}
