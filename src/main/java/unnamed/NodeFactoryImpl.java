/*
 * Creates StateNode heads that carry this factory's Settings, and on update pushes the current
 * Settings into an existing node and invalidates it. Two factories are equal only when they hold
 * the same Settings instance.
 */
package unnamed;

public final class NodeFactoryImpl extends NodeFactory {
    public final Settings settings;

    public NodeFactoryImpl(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final HeadNode create() {
        StateNode stateNode = new StateNode();
        stateNode.settings = this.settings;
        return stateNode;
    }

    @Override
    public final void update(HeadNode headNode) {
        // The cast expects a node made by create; any other HeadNode type throws
        // ClassCastException.
        StateNode stateNode = (StateNode) headNode;
        Settings settings = this.settings;
        stateNode.settings = settings;
        NodeUtils.invalidate(stateNode);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NodeFactoryImpl) {
            Settings settings = ((NodeFactoryImpl) obj).settings;
            if (this.settings == settings) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.settings.hashCode();
    }
}
