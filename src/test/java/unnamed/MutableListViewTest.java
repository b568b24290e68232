/*
 * Tests MutableListView, a java.util.List whose reads and writes go through a BackingStore's
 * content array. The helper starts the store with two slots and adds three items. The tests cover
 * lookups, bulk removal and retention, index bounds, subList views that write through to the
 * parent list, and a ListIterator that removes, adds and sets.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import org.junit.Test;

public class MutableListViewTest {
    private static MutableListView view(Object... items) {
        BackingStore store = new BackingStore(new Object[2]);
        MutableListView list = new MutableListView(store);
        list.addAll(Arrays.asList(items));
        return list;
    }

    @Test
    public void readsAndWritesGoThroughTheStore() {
        MutableListView list = view("a", "b", "a");
        assertEquals(2, list.lastIndexOf("a"));
        assertEquals(-1, list.lastIndexOf("z"));
        assertEquals("b", list.set(1, "x"));
        assertEquals(Arrays.asList("a", "x", "a"), list);
        // The set lands in store.content at the same index, so the view addresses the store
        // directly.
        assertEquals("x", list.store.content[1]);

        MutableListView retained = view("a", "b", "a");
        assertTrue(retained.retainAll(Collections.singletonList("a")));
        assertEquals(Arrays.asList("a", "a"), retained);
        // retainAll returns false when it removes nothing.
        assertFalse(retained.retainAll(Collections.singletonList("a")));

        MutableListView removed = view("a", "b", "c");
        // An empty collection removes nothing. The second collection also holds an absent z, and
        // only a and c are removed.
        assertFalse(removed.removeAll(Collections.emptyList()));
        assertTrue(removed.removeAll(Arrays.asList("a", "c", "z")));
        assertEquals(Collections.singletonList("b"), removed);
        assertArrayEquals(new Object[]{"b"}, removed.toArray());
        assertArrayEquals(new String[]{"b"}, removed.toArray(new String[0]));
    }

    @Test
    public void indexChecksAndViews() {
        MutableListView list = view("a", "b", "c");
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(3));
        assertThrows(IndexOutOfBoundsException.class, () -> list.set(-1, "x"));
        assertThrows(IndexOutOfBoundsException.class, () -> list.remove(3));
        // from greater than to is an IllegalArgumentException, while an end past size is out of
        // bounds.
        assertThrows(IllegalArgumentException.class, () -> list.subList(2, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(0, 4));

        List<Object> sub = list.subList(1, 3);
        assertEquals(Arrays.asList("b", "c"), sub);
        // Index 0 of the sublist is parent index 1, so x goes in before b.
        sub.add(0, "x");
        assertEquals(Arrays.asList("a", "x", "b", "c"), list);

        // Trace: with the cursor at 1, next gives x and remove deletes it. add puts y before the
        // cursor, next gives b and set turns it into z, leaving a y z c.
        ListIterator<Object> it = list.listIterator(1);
        assertEquals("x", it.next());
        it.remove();
        it.add("y");
        assertEquals("b", it.next());
        it.set("z");
        assertEquals(Arrays.asList("a", "y", "z", "c"), list);
        // There is no element to remove before next or previous has been called.
        assertThrows(IllegalStateException.class, () -> {
            ListIterator<Object> fresh = list.listIterator();
            fresh.remove();
        });
    }
}
