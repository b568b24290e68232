/*
 * Walks a progression one step at a time and stops when the value equals the already-trimmed final
 * element, rather than by comparing past it. As a result, next is never advanced beyond the final
 * element. nextInt does the work, and next() only boxes its result.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // When the run is empty, next is set to last. The first nextInt call then meets
        // finalElement with hasNext false and throws.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    public final int nextInt() {
        int value = next;
        // The final element is returned once and clears hasNext. A further call finds next still
        // equal to it and throws NoSuchElementException.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public final Object next() {
        // Boxes the int as an Integer for the plain Iterator contract.
        return nextInt();
    }
}
