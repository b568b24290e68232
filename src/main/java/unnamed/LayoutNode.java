/*
 * Head node that counts invalidation requests; each invalidate() call adds one.
 */
package unnamed;

public final class LayoutNode extends HeadNode {
    public int invalidations;

    public final void invalidate() {
        this.invalidations++;
    }
}
