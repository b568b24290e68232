/*
 * A ListIterator that reads and writes a MutableListView by index. index is the cursor between
 * elements, and last marks the element that remove and set act on.
 */
package unnamed;

import java.util.ListIterator;

public final class ListIter implements ListIterator<Object> {
    public final MutableListView list;
    public int index;
    // The index last returned by next or previous, or -1 after add or remove.
    public int last = -1;

    public ListIter(int index, MutableListView list) {
        this.index = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return index < list.size();
    }

    @Override
    public final Object next() {
        last = index;
        // The post-increment returns the element at the old cursor, so last and the returned
        // element match.
        return list.get(index++);
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object previous() {
        // The cursor steps back first, so previous returns the element just before the cursor, and
        // last points at it.
        last = --index;
        return list.get(index);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.remove(last);
        // The cursor moves to the removed slot. For example, if next moved index from 2 to 3,
        // remove makes it 2, so the element that followed is not skipped.
        index = last;
        last = -1;
    }

    @Override
    public final void set(Object element) {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.set(last, element);
    }

    @Override
    public final void add(Object element) {
        list.add(index++, element);
        // The new element goes before the cursor, and the cursor moves past it, so the next call
        // to next does not return it. Clearing last blocks remove and set until next or previous
        // is called again.
        last = -1;
    }
}
