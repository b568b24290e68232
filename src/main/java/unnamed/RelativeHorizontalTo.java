/*
 * Immutable holder of a single horizontal offset, dx, set once.
 */
package unnamed;

public final class RelativeHorizontalTo {
    public final float dx;

    public RelativeHorizontalTo(float dx) {
        this.dx = dx;
    }
}
