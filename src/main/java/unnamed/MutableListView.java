/*
 * Exposes a BackingStore as a java.util.List, forwarding most calls to it and reading or writing
 * its content array and size field directly in get, set and lastIndexOf. No copy is kept, so
 * changes made through the view show in the store and the reverse. get, set and remove(int) check
 * the index against this view first. Iteration, sub-lists and array copies are built by ListIter,
 * SubList and Helpers over this view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MutableListView implements List<Object>, IndexedCollection {
    public final BackingStore store;

    public MutableListView(BackingStore backingStore) {
        this.store = backingStore;
    }

    @Override
    public final boolean add(Object obj) {
        this.store.add(obj);
        // Returns true unconditionally, as the List contract expects when the element is accepted.
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        this.store.add(i, obj);
    }

    @Override
    public final boolean addAll(Collection<? extends Object> collection) {
        BackingStore backingStore = this.store;
        // Appending is done as an insert at the store's current size.
        return backingStore.addAll(backingStore.size, collection);
    }

    @Override
    public final boolean addAll(int i, Collection<? extends Object> collection) {
        return this.store.addAll(i, collection);
    }

    @Override
    public final void clear() {
        this.store.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.store.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection<? extends Object> collection) {
        // Stops at the first element the store lacks, and an empty collection returns true.
        Iterator<? extends Object> it = collection.iterator();
        while (it.hasNext()) {
            if (!this.store.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ListUtils.checkIndex(i, this);
        // After the bounds check, the element is read straight from the store's array.
        return this.store.content[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return this.store.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        if (this.store.size == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new ListIter(0, this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int i;
        BackingStore backingStore = this.store;
        Object[] content = backingStore.content;
        // Scans from the last live index down to 0, so the highest matching index wins;
        // Equality.areEqual is used, so null can be searched for, and -1 comes back when nothing
        // matches or the list is empty.
        for (i = (backingStore.size - 1) - 0; i >= 0; i += -1) {
            if (Equality.areEqual(obj, content[i])) {
                return 0 + i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator<Object> listIterator() {
        return new ListIter(0, this);
    }

    @Override
    public final Object remove(int i) {
        ListUtils.checkIndex(i, this);
        return this.store.removeAt(i);
    }

    @Override
    public final boolean removeAll(Collection<? extends Object> collection) {
        boolean changed = false;
        // Calls store.remove once for each element of collection and reports a change by comparing
        // sizes, so an empty collection returns false without touching the store.
        if (!collection.isEmpty()) {
            BackingStore backingStore = this.store;
            int sizeBefore = backingStore.size;
            for (Object element : collection) {
                backingStore.remove(element);
            }
            if (sizeBefore != backingStore.size) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection<? extends Object> collection) {
        BackingStore backingStore = this.store;
        int sizeBefore = backingStore.size;
        // Walks from the end so that a removal at i only affects positions already visited, and no
        // unchecked element is skipped.
        for (int i = sizeBefore - 1; -1 < i; i--) {
            if (!collection.contains(backingStore.content[i])) {
                backingStore.removeAt(i);
            }
        }
        if (sizeBefore != backingStore.size) {
            return true;
        }
        return false;
    }

    @Override
    public final Object set(int i, Object obj) {
        ListUtils.checkIndex(i, this);
        Object[] content = this.store.content;
        // Overwrites the array slot in place and returns the old element; size does not change.
        Object previous = content[i];
        content[i] = obj;
        return previous;
    }

    @Override
    public final int size() {
        return this.store.size;
    }

    @Override
    public final List<Object> subList(int fromIndex, int toIndex) {
        ListUtils.checkRange(this, fromIndex, toIndex);
        // The bounds are validated first, and the result is a view over this list from fromIndex
        // inclusive to toIndex exclusive.
        return new SubList(this, fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {
        return Helpers.copyToArray(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T[] toArray(T[] tArr) {
        return (T[]) Helpers.copyToArray(this, tArr);
    }

    @Override
    public final ListIterator<Object> listIterator(int i) {
        // Starts the iterator at position i, while the no-argument forms start at 0.
        return new ListIter(i, this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.store.remove(obj);
    }
}
