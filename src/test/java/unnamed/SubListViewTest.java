/*
 * Tests that a SubListView over an ArrayView slice reads the same array, shifting indices by the
 * parent's start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class SubListViewTest {
    @Test
    public void subListViewSharesTheParentsArray() {
        Object[] array = {"p0", "p1", "a", "b", "c", "d", "e", "f", "g", "h"};
        ReversedListTest.ArrayView parent = new ReversedListTest.ArrayView(array, 2, 8);
        // The parent starts at 2, so offset 1 gives start 3 and length 3 gives end 6: elements b,
        // c, d.
        SubListView view = new SubListView(parent, 1, 3);
        assertSame(array, view.backingArray());
        assertEquals(3, view.startIndex());
        assertEquals(6, view.endIndex());
        assertEquals(parent.get(1), view.get(0));
        assertEquals(Arrays.asList("b", "c", "d"), view);
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(3));
        assertEquals(Arrays.asList("c", "d"), view.subList(1, 3));
        // End 4 exceeds the length 3.
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(2, 4));
        assertEquals(Arrays.asList("d", "c", "b"), view.reverse());
    }
}
