package unnamed;

public final class NodeEntry {
    public final Object node;

    public NodeEntry(Object node) {
        this.node = node;
    }
}
