/*
 * Holds a state and an owner, with a link to its parent node.
 */
package unnamed;

public final class OwnerNode {
    public NodeOperationCache state;
    public InteropOwner owner;
    public OwnerNode parent;

    public final OwnerNode getParent() {
        return this.parent;
    }
}
