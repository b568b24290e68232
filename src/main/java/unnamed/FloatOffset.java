/*
 * Holds a float x and y with an untyped threshold object, fixed at construction.
 */
package unnamed;

public final class FloatOffset {
    public final float x;
    public final float y;
    public final Object threshold;

    public FloatOffset(float x, float y, Object threshold) {
        this.x = x;
        this.y = y;
        this.threshold = threshold;
    }
}
