/*
 * Holds a single target y coordinate, fixed at construction.
 */
package unnamed;

public final class VerticalTo {
    public final float y;

    public VerticalTo(float y) {
        this.y = y;
    }
}
