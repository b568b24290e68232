package unnamed;

// Slot writer over a table of groups stored in pre-order, five ints a group: key, info (bit
// 0x40000000 marks a node group, the low 26 bits count its nodes), parent, size (the group with
// its descendants) and the index of its node in nodes.
public final class ExecutionScope {
    public final int[] data;
    public final Object[] nodes;
    // The current group, its parent, and the end of the parent.
    public int size;
    public int root = -1;
    public int capacity;
    public final IntStack ends = new IntStack();

    public ExecutionScope(int[] data, Object[] nodes) {
        this.data = data;
        this.nodes = nodes;
        this.capacity = data.length / 5;
    }

    public final int indexOfKey(Key key) {
        return key.location;
    }

    // Groups are stored without a gap, so a group's address is its index.
    public final int dataIndex(int group) {
        return group;
    }

    public final boolean isNode(int group) {
        return (data[5 * group + 1] & 0x40000000) != 0;
    }

    public final int parentOf(int[] data, int group) {
        return data[5 * group + 2];
    }

    public final int groupSize(int group) {
        return data[5 * group + 3];
    }

    public final Object nodeAt(int group) {
        return isNode(group) ? nodes[data[5 * group + 4]] : null;
    }

    // Whether index lies inside group, below the group itself.
    public final boolean isGroup(int index, int group) {
        int end = group == root ? capacity : group + groupSize(group);
        return index > group && index < end;
    }

    public final boolean indexInParent(int index) {
        return index > root && index < capacity;
    }

    public final void enterGroup() {
        ends.push(capacity);
        root = size;
        capacity = size + groupSize(size);
        size++;
    }

    // Skips the current group and returns how many top-level nodes it held.
    public final int skipNode() {
        int group = size;
        size += groupSize(group);
        return isNode(group) ? 1 : data[5 * group + 1] & 0x3ffffff;
    }

    public final void skipToGroupEnd() {
        size = capacity;
    }

    public final void endGroup() {
        size = capacity;
        root = parentOf(data, root);
        capacity = ends.pop();
    }

    public final void advanceBy(int distance) {
        size += distance;
    }
}
