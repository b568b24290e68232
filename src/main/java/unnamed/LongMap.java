/*
 * Maps primitive long keys to objects through a HashMap, boxing each key to a Long on every call.
 */
package unnamed;

import java.util.HashMap;

public final class LongMap {
    public final HashMap<Long, Object> entries;

    public LongMap() {
        entries = new HashMap<>();
    }

    public LongMap(int capacity) {
        entries = new HashMap<>(capacity);
    }

    public final Object get(long key) {
        // Returns null both for a missing key and for a key that is mapped to null.
        return entries.get(key);
    }

    public final void put(long key, Object value) {
        entries.put(key, value);
    }

    public final void remove(long key) {
        entries.remove(key);
    }
}
