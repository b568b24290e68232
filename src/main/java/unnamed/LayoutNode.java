package unnamed;

public final class LayoutNode extends HeadNode {
    public int invalidations;

    public void invalidate() {
        this.invalidations++;
    }
}
