/*
 * Immutable holder of a single vertical offset, dy, set once.
 */
package unnamed;

public final class RelativeVerticalTo {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        this.dy = dy;
    }
}
