/*
 * Tests MultiValueMap's static helpers on an OpenHashSet used as a map whose values are either one
 * object or an ObjectList of several. removeLast pops from the entry under the null key, and
 * allValues gathers the values of every entry into one ObjectList, expanding lists as it goes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.NoSuchElementException;
import org.junit.Test;

public class MultiValueMapTest {
    /**
     * Appends in argument order, so the last argument is the first one removeLast returns.
     */
    private static ObjectList listOf(Object... items) {
        ObjectList list = new ObjectList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    @Test
    public void removeLastTakesFromTheNullKeyEntry() {
        OpenHashSet map = new OpenHashSet();
        map.set(null, listOf("a", "b", "c"));
        map.set("k", "other");
        assertEquals("c", MultiValueMap.removeLast(map));
        assertEquals(listOf("a", "b"), map.get(null));
        // A list left with one element is replaced by that element; a single value is removed.
        assertEquals("b", MultiValueMap.removeLast(map));
        assertEquals("a", map.get(null));
        assertEquals("a", MultiValueMap.removeLast(map));
        // Once the null-key entry is gone, removeLast returns null and the "k" entry is left
        // alone.
        assertNull(MultiValueMap.removeLast(map));
        assertEquals("other", map.get("k"));

        // An empty list under the null key is not treated as a missing entry: removeLast throws
        // instead.
        map.set(null, new ObjectList());
        assertThrows(NoSuchElementException.class, () -> MultiValueMap.removeLast(map));
    }

    @Test
    public void allValuesFlattensListsAcrossAGrownTable() {
        assertSame(ObjectLists.emptyList, MultiValueMap.allValues(new OpenHashSet()));

        OpenHashSet map = new OpenHashSet();
        map.set("k1", "x");
        map.set("k2", listOf("y", "z"));
        // Twenty extra keys make the table grow, and removing them leaves only k1 and k2 in the
        // larger table.
        for (int i = 0; i < 20; i++) {
            map.set(i, "n" + i);
        }
        for (int i = 0; i < 20; i++) {
            map.remove(i);
        }
        ObjectList all = MultiValueMap.allValues(map);
        assertEquals(3, all.size);
        // Only membership is checked, because the test does not fix the order in which allValues
        // visits slots.
        java.util.Set<Object> values = new java.util.HashSet<>();
        for (int i = 0; i < all.size; i++) {
            values.add(all.get(i));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("x", "y", "z")), values);
    }
}
