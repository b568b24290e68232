package unnamed;

// A node of a modifier chain: node is the chain's head, kind the node's own kind bits and mask
// those of it and the nodes after it.
public class HeadNode {
    public HeadNode node = this;
    public HeadNode parent;
    public HeadNode sibling;
    public int kind;
    public int mask;
    public boolean isAttached;
    public boolean enabled = true;
    public OwnerNode ownerNode;

    public void onAttach() {
    }
}
