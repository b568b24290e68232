package unnamed;

// The reads a scrollable node observes: its contract's current value.
public final class NodeUpdate implements LazyFactory {
    public final ScrollableNode node;

    public NodeUpdate(ScrollableNode node) {
        this.node = node;
    }

    @Override
    public final Object run() {
        return node.contract.current;
    }
}
