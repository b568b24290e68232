package unnamed;

// A node that delegates to other nodes: childHead, then each one's sibling.
public class ScrollNode extends HeadNode {
    public HeadNode childHead;
}
