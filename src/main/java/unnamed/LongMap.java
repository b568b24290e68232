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

    public Object get(long key) {
        return entries.get(key);
    }

    public void put(long key, Object value) {
        entries.put(key, value);
    }

    public void remove(long key) {
        entries.remove(key);
    }
}
