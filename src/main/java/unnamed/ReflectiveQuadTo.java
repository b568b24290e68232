/*
 * Immutable value holding one point, x and y, set once.
 */
package unnamed;

public final class ReflectiveQuadTo {
    public final float x;
    public final float y;

    public ReflectiveQuadTo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
