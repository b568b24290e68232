/*
 * Read-only window of length elements into a parent ImmutableList, starting offset elements in. It
 * shares the parent's backing array, and indices are checked against length, then shifted by
 * offset before reaching the parent.
 */
package unnamed;

public final class SubListView extends ImmutableList {
    public final ImmutableList delegate;
    public final transient int offset;
    public final transient int length;

    public SubListView(ImmutableList parent, int offset, int length) {
        this.delegate = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.delegate.backingArray();
    }

    @Override
    public final int startIndex() {
        // Parent start 4 with offset 2 gives start 6; endIndex then adds length 3 for 9.
        return this.delegate.startIndex() + this.offset;
    }

    @Override
    public final int endIndex() {
        return this.delegate.startIndex() + this.offset + this.length;
    }

    @Override 
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's length, then shifted: offset 2 turns subList(1,
        // 3) into the parent's subList(3, 5).
        StateUtils.checkPositionIndexes(fromIndex, toIndex, this.length);
        int adjustedFrom = fromIndex + this.offset;
        int adjustedTo = toIndex + this.offset;
        return this.delegate.subList(adjustedFrom, adjustedTo);
    }

    @Override 
    public final Object get(int index) {
        // Checked against this view's length, not the parent's; get(0) reads the parent at offset.
        StateUtils.checkElementIndex(index, this.length);
        return this.delegate.get(index + this.offset);
    }

    @Override 
    public final int size() {
        return this.length;
    }
}
