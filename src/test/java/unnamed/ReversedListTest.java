/*
 * Tests ReversedList over ArrayView, an ImmutableList on a slice of an array that also reports its
 * backing array and slice bounds. The slice stops before the array's last element, so reversed
 * lookups must not see it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class ReversedListTest {
    // An array-backed list over array[start, end).
    static final class ArrayView extends ImmutableList {
        final Object[] array;
        final int start;
        final int end;

        ArrayView(Object[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public Object get(int index) {
            // The index is checked against the slice size before the start offset is added.
            StateUtils.checkElementIndex(index, size());
            return array[start + index];
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public Object[] backingArray() {
            return array;
        }

        @Override
        public int startIndex() {
            return start;
        }

        @Override
        public int endIndex() {
            return end;
        }
    }

    @Test
    public void reversedListMapsIndexesBackToFront() {
        // The trailing 4 lies outside [0, 5), so indexOf and lastIndexOf of 4 both find the one
        // in-range 4, at reversed index 1.
        ArrayView forward = new ArrayView(new Object[]{1, 2, 3, 4, 5, 4}, 0, 5);
        ReversedList reversed = new ReversedList(forward);
        assertEquals(5, reversed.get(0));
        assertEquals(1, reversed.get(4));
        assertEquals(1, reversed.indexOf(4));
        assertEquals(1, reversed.lastIndexOf(4));
        assertEquals(-1, reversed.indexOf(9));
        // Reversed, the list is 5 4 3 2 1, and positions 1 and 2 of that are 4 and 3.
        assertEquals(Arrays.asList(4, 3), reversed.subList(1, 3));
        // Reversing the reversed list returns the wrapped list itself.
        assertSame(forward, reversed.reverse());
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), reversed);
        assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(5));
        assertThrows(IllegalArgumentException.class, () -> reversed.subList(3, 1));
    }
}
