/*
 * Holds a single float x, fixed at construction.
 */
package unnamed;

public final class HorizontalTo {
    public final float x;

    public HorizontalTo(float x) {
        this.x = x;
    }
}
