/*
 * A growable list backed by an Object array. Elements sit in content slots 0 to size-1, add grows
 * the array by about half when it is full, and equals, hashCode and toString look only at those
 * used slots.
 */
package unnamed;

import java.util.Arrays;
import java.util.NoSuchElementException;

public final class ObjectList {
    public Object[] content = new Object[16];
    public int size;

    public final boolean isEmpty() {
        return size == 0;
    }

    public final Object get(int index) {
        StateUtils.checkElementIndex(index, size);
        return content[index];
    }

    public final Object first() {
        if (size == 0) {
            throw new NoSuchElementException("ObjectList is empty.");
        }
        return content[0];
    }

    public final void add(Object element) {
        if (size == content.length) {
            // Growth example: a full array of 16 grows to 24. The size+1 lower bound matters at
            // size 0 or 1, where size*3/2 alone would give 0 or 1 and not grow.
            content = Arrays.copyOf(content, Math.max(size + 1, size * 3 / 2));
        }
        content[size++] = element;
    }

    public final void addAll(ObjectList elements) {
        for (int i = 0; i < elements.size; i++) {
            add(elements.content[i]);
        }
    }

    public final Object removeAt(int index) {
        // get checks the index first, so an out-of-range index fails before anything is shifted.
        Object removed = get(index);
        // Shifts the tail left by one slot; removing the last element copies nothing.
        System.arraycopy(content, index + 1, content, index, size - index - 1);
        // Nulling the freed slot drops the array's reference to the moved-down element.
        content[--size] = null;
        return removed;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ObjectList) || ((ObjectList) other).size != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!Equality.areEqual(content[i], ((ObjectList) other).content[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        for (int i = 0; i < size; i++) {
            // Uses the same 31-based fold as List.hashCode but starts from 0, not 1, so an empty
            // list hashes to 0, and the values differ from those of a java.util.List.
            hash = 31 * hash + (content[i] == null ? 0 : content[i].hashCode());
        }
        return hash;
    }

    @Override
    public final String toString() {
        // Copies only the used slots, so two elements in a 16-slot array print as two.
        return Arrays.toString(Arrays.copyOf(content, size));
    }
}
