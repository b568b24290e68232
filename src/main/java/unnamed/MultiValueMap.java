/*
 * Wraps an OpenHashSet whose slots hold either a single value or an ObjectList of values, and
 * offers static helpers over that layout. removeLast pops one value from the entry stored under
 * the null key, collapsing or dropping the entry as it shrinks. allValues flattens every slot into
 * one ObjectList. equals, hashCode and toString delegate to the wrapped map.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class MultiValueMap {
    public final OpenHashSet map;

    public MultiValueMap(OpenHashSet openHashSet) {
        this.map = openHashSet;
    }

    /**
     * Works only on the entry under the null key and returns null when that key has no value. A
     * plain value is removed whole, while a list gives up its last element.
     */
    public static final Object removeLast(OpenHashSet openHashSet) {
        Object value = openHashSet.get(null);
        if (value == null) {
            return null;
        }
        if (value instanceof ObjectList) {
            ObjectList objectList = (ObjectList) value;
            if (!objectList.isEmpty()) {
                int i = objectList.size - 1;
                Object last = objectList.get(i);
                objectList.removeAt(i);
                // After the pop, an empty list removes the key, and a one-element list is replaced
                // by that element itself, so popping from [a, b] leaves just a stored.
                if (objectList.isEmpty()) {
                    openHashSet.remove(null);
                }
                if (objectList.size == 1) {
                    openHashSet.set(null, objectList.first());
                }
                return last;
            }
            // An empty ObjectList stored under the key throws instead of returning null.
            throw new NoSuchElementException("List is empty.");
        }
        openHashSet.remove(null);
        return value;
    }

    public static final ObjectList allValues(OpenHashSet openHashSet) {
        // An empty map returns the shared ObjectLists.emptyList, so the result is not always a
        // fresh list.
        if (openHashSet.isEmpty()) {
            ObjectList objectList = ObjectLists.emptyList;
            return objectList;
        }
        ObjectList result = new ObjectList();
        Object[] values = openHashSet.values;
        long[] metadata = openHashSet.metadata;
        int length = metadata.length - 2;
        if (length >= 0) {
            int i = 0;
            // Each long holds eight control bytes; a byte below 0x80 marks an occupied slot.
            while (true) {
                long word = metadata[i];
                // Skips the whole word when all eight bytes have the high bit set and the low bit
                // clear, since the per-slot test below would find none of them occupied.
                if (((~word << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                    // For i below length this gives 8; at i == length it gives 7, so the final
                    // word scanned checks only seven slots and the loop then stops.
                    int slotCount = 8 - ((~(i - length)) >>> 31);
                    for (int position = 0; position < slotCount; position++) {
                        if ((word & 255) < 128) {
                            // The slot index is the word index times eight plus the byte position.
                            // An ObjectList slot is spread into the result, while any other value
                            // is added as one element.
                            Object value = values[(i << 3) + position];
                            if (value instanceof ObjectList) {
                                result.addAll((ObjectList) value);
                            } else {
                                result.add(value);
                            }
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MultiValueMap) || !this.map.equals(((MultiValueMap) obj).map)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + this.map + ")";
    }
}
