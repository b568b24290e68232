/*
 * Exposes a window of a backing list as a list of its own, shifting each index by start and
 * checking it against end minus start.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

// A live view of list[start, end); changes made through it move its end.
public final class SubList extends AbstractList<Object> {
    public final List list;
    public final int start;
    public int end;

    public SubList(List list, int start, int end) {
        this.list = list;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object get(int index) {
        // The check uses the window's size, so an index past the window fails here rather than
        // reading a backing element outside it.
        StateUtils.checkElementIndex(index, size());
        return list.get(start + index);
    }

    @Override
    public final Object set(int index, Object element) {
        StateUtils.checkElementIndex(index, size());
        return list.set(start + index, element);
    }

    @Override
    public final void add(int index, Object element) {
        // An index equal to size() is allowed, which appends at the window's end; e.g. start 2,
        // end 5, add(3, x) inserts at backing index 5 and end becomes 6.
        StateUtils.checkPositionIndexes(index, index, size());
        list.add(start + index, element);
        end++;
    }

    @Override
    public final Object remove(int index) {
        StateUtils.checkElementIndex(index, size());
        end--;
        return list.remove(start + index);
    }

    @Override
    public final int size() {
        // Size is derived from the two bounds, so add and remove keep it current by moving end.
        return end - start;
    }
}
