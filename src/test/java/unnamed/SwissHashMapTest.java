/*
 * Tests SwissHashMap by reading its fields directly: control bytes packed eight to a long, slot
 * values, size and capacity mask. It covers put, overwrite, remove, growth, rehash in place and
 * clear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SwissHashMapTest {
    private static int controlByte(SwissHashMap map, int slot) {
        // Slot s lives in long s / 8 at byte s mod 8; slot 15 reads long 1 shifted right by 56.
        return (int) (map.controlBytes[slot >> 3] >>> ((slot & 7) << 3) & 0xFF);
    }

    private static Object get(SwissHashMap map, int key) {
        // Reads the value at the slot findOrInsertSlot returns for the key.
        return map.slotValues[map.findOrInsertSlot(key)];
    }

    @Test
    public void putOverwritesFindsRemovesAndGrows() {
        SwissHashMap map = new SwissHashMap();
        map.putEntry(1, "a");
        // A second put on the same key replaces the value and leaves size 1.
        map.putEntry(1, "b");
        assertEquals(1, map.size);
        assertEquals("b", get(map, 1));
        assertEquals(7, map.capacityMask);

        // The seventh key is past the load limit of 6, so the table grows to 15 slots.
        for (int key = 2; key <= 7; key++) {
            map.putEntry(key, "v" + key);
        }
        assertEquals(15, map.capacityMask);
        assertEquals(3, map.controlBytes.length);
        // Slot 15 lies past the last of the 15 slots and holds 0xFF.
        assertEquals(0xFF, controlByte(map, 15));
        assertEquals(7, map.size);
        for (int key = 2; key <= 7; key++) {
            assertEquals("v" + key, get(map, key));
        }

        int slot = map.findOrInsertSlot(1);
        assertEquals("b", map.removeValue(1));
        // Removal marks the slot 0xFE and lowers size; a second removal or an absent key returns
        // null.
        assertEquals(0xFE, controlByte(map, slot));
        assertEquals(6, map.size);
        assertNull(map.removeValue(1));
        assertNull(map.removeValue(42));
    }

    @Test
    public void deletedSlotsAreReclaimedByRehashInPlace() {
        SwissHashMap map = new SwissHashMap(14);
        for (int key = 0; key < 14; key++) {
            map.putEntry(key, key);
        }
        for (int key = 0; key < 10; key++) {
            map.removeValue(key);
        }
        // No growth is left and ten slots are deleted; once an insert needs an empty slot, the
        // table is rehashed in place (4 + 3 entries are far below 25/32 of 15).
        for (int key = 100; key < 107; key++) {
            map.putEntry(key, key);
        }
        assertEquals(15, map.capacityMask);
        assertEquals(11, map.size);
        for (int slot = 0; slot < 15; slot++) {
            // No slot keeps the 0xFE mark after the rehash.
            assertNotEquals(0xFE, controlByte(map, slot));
        }
        for (int key : new int[]{10, 11, 12, 13, 100, 101, 102, 103, 104, 105, 106}) {
            assertEquals(key, get(map, key));
        }
        assertEquals(11, map.size);
    }

    @Test
    public void clearAndInvalidCapacity() {
        SwissHashMap map = new SwissHashMap(8);
        map.putEntry(3, "x");
        // After clearSlots the removed key is gone and can be stored again.
        map.clearSlots();
        assertEquals(0, map.size);
        assertNull(map.removeValue(3));
        map.putEntry(3, "y");
        assertEquals("y", get(map, 3));

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new SwissHashMap(-1));
        assertEquals("Capacity must be a positive value.", e.getMessage());
    }
}
