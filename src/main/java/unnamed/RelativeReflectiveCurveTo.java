/*
 * Immutable value holding two offset pairs, (dx2, dy2) and (dx3, dy3), fixed by the constructor.
 */
package unnamed;

public final class RelativeReflectiveCurveTo {
    public final float dx2;
    public final float dy2;
    public final float dx3;
    public final float dy3;

    public RelativeReflectiveCurveTo(float dx2, float dy2, float dx3, float dy3) {
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.dx3 = dx3;
        this.dy3 = dy3;
    }
}
