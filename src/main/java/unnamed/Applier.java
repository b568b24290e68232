package unnamed;

// Applies node changes to a tree: add goes down into a node, up comes back to its parent, and
// the rest edit the children of the current node.
public interface Applier {
    void add(Object node);

    void up();

    void insert(int index, Object node);

    void place(int index, Object node);

    void remove(int index, int count);

    void move(int from, int to, int count);
}
