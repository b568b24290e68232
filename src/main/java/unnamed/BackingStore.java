/*
 * Growable array list. Slots 0 to size-1 of content hold the elements, and later slots are kept
 * null, so clear and removeAt null out the slots they release. Every insertion first grows content
 * through ensureCapacity, then shifts the tail right with System.arraycopy; removal shifts it
 * left. Lookups compare with Equality.areEqual.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public final class BackingStore {
    public Object[] content;
    public int size;

    public BackingStore(Object[] content) {
        this.content = content;
    }

    private void ensureCapacity(int capacity) {
        if (this.content.length < capacity) {
            // Growth is to at least double the length, so repeated adds stay cheap: a 4-slot array
            // that needs 5 slots becomes 8, and one that needs 20 becomes 20.
            this.content = Arrays.copyOf(this.content, Math.max(capacity, this.content.length * 2));
        }
    }

    public final boolean add(Object element) {
        ensureCapacity(this.size + 1);
        this.content[this.size++] = element;
        return true;
    }

    public final void add(int index, Object element) {
        ensureCapacity(this.size + 1);
        // Shifts size - index elements one slot right; index must be within 0..size.
        System.arraycopy(this.content, index, this.content, index + 1, this.size - index);
        this.content[index] = element;
        this.size++;
    }

    public final boolean addAll(int index, Collection elements) {
        // Returning false for an empty collection leaves content and size untouched.
        if (elements.isEmpty()) {
            return false;
        }
        int count = elements.size();
        ensureCapacity(this.size + count);
        // Opens a gap of count slots at index before the elements are written into it.
        System.arraycopy(this.content, index, this.content, index + count, this.size - index);
        for (Object element : elements) {
            this.content[index++] = element;
        }
        this.size += count;
        return true;
    }

    public final void clear() {
        Arrays.fill(this.content, 0, this.size, null);
        this.size = 0;
    }

    public final boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    public final int indexOf(Object element) {
        for (int i = 0; i < this.size; i++) {
            if (Equality.areEqual(element, this.content[i])) {
                return i;
            }
        }
        return -1;
    }

    public final Object removeAt(int index) {
        Object removed = this.content[index];
        System.arraycopy(this.content, index + 1, this.content, index, this.size - index - 1);
        // Nulls the vacated last slot so the array holds no stale reference.
        this.content[--this.size] = null;
        return removed;
    }

    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }
}
