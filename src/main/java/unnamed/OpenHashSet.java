/*
 * Keeps entries in parallel key and value arrays indexed by slot, with one control byte per slot
 * packed into metadata. A lookup starts at a slot chosen by the hash's upper bits and walks
 * forward. At each slot it checks the stored low seven bits before it compares keys. Removal
 * leaves a deleted mark. set rebuilds the arrays once growthLeft, the number of never-used slots
 * still allowed, reaches zero.
 */
package unnamed;

import java.util.Arrays;

// A map from keys (null allowed) to values, despite the name. Its control bytes are laid out like
// SwissHashMap's, eight to a long (0x80 empty, 0xFE deleted, 0xFF the sentinel at slot capacity,
// below 0x80 a used slot's low seven hash bits), but it probes one slot at a time.
public final class OpenHashSet {
    public Object[] keys;
    public Object[] values;
    public long[] metadata;
    public int capacity;
    public int size;
    public int growthLeft;

    public OpenHashSet() {
        allocate(7);
    }

    private void allocate(int newCapacity) {
        capacity = newCapacity;
        keys = new Object[newCapacity];
        values = new Object[newCapacity];
        // One control byte per slot plus the sentinel, rounded up to whole longs; for capacity 7,
        // (7 + 15 & ~7) >> 3 is 2 longs, so 16 bytes.
        metadata = new long[(newCapacity + 15 & ~7) >> 3];
        Arrays.fill(metadata, 0x8080808080808080L);
        setControl(newCapacity, 0xFF);
        growthLeft = HashTableMath.maxLoadFor(newCapacity) - size;
    }

    private int control(int slot) {
        return control(metadata, slot);
    }

    private static int control(long[] metadata, int slot) {
        // Slot 10, for example, sits in metadata[1] at shift (10 & 7) << 3 = 16, so in bits 16 to
        // 23.
        return (int) (metadata[slot >> 3] >> ((slot & 7) << 3) & 0xFFL);
    }

    private void setControl(int slot, int value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = metadata[slot >> 3] & ~(0xFFL << shift) | (long) value << shift;
    }

    private static int hash(Object key) {
        int mul = (key == null ? 0 : key.hashCode()) * -862048943;
        return mul ^ mul << 16;
    }

    private int find(Object key) {
        int h = hash(key);
        // Since h >>> 7 is never negative, the start slot is always in range, and the probe cap
        // bounds the walk when no slot is empty. A deleted mark (0xFE) never equals a seven-bit
        // hash, so the walk passes over it.
        for (int slot = (h >>> 7) % capacity, probes = 0; probes < capacity; slot = (slot + 1) % capacity, probes++) {
            int c = control(slot);
            // An empty slot ends the chain, because insert fills the first free slot on the key's
            // path.
            if (c == 0x80) {
                return -1;
            }
            if (c == (h & 0x7F) && Equality.areEqual(keys[slot], key)) {
                return slot;
            }
        }
        return -1;
    }

    public final Object get(Object key) {
        int slot = find(key);
        return slot < 0 ? null : values[slot];
    }

    public final Object remove(Object key) {
        int slot = find(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        // Marked deleted rather than empty so that keys placed further along the same probe path
        // stay reachable; growthLeft is not given back.
        setControl(slot, 0xFE);
        keys[slot] = null;
        values[slot] = null;
        size--;
        return old;
    }

    public final void set(Object key, Object value) {
        int slot = find(key);
        if (slot >= 0) {
            values[slot] = value;
            return;
        }
        if (growthLeft == 0) {
            // Out of empty slots: rebuild, larger when more than half the load limit is in use.
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            long[] oldMetadata = metadata;
            int oldCapacity = capacity;
            // Grows to 2n + 1 (7, 15, 31) only when live entries pass half the load limit;
            // otherwise the same capacity is rebuilt, which just clears the deleted marks.
            int newCapacity = size * 2 > HashTableMath.maxLoadFor(capacity) ? capacity * 2 + 1 : capacity;
            allocate(newCapacity);
            size = 0;
            for (int i = 0; i < oldCapacity; i++) {
                if (control(oldMetadata, i) < 0x80) {
                    insert(oldKeys[i], oldValues[i]);
                }
            }
            // Recomputed from the reinserted count, since allocate ran while size still held the
            // old count.
            growthLeft = HashTableMath.maxLoadFor(capacity) - size;
        }
        insert(key, value);
    }

    private void insert(Object key, Object value) {
        int h = hash(key);
        int slot = (h >>> 7) % capacity;
        // Stops at the first empty or deleted slot; set has already made sure the key is absent.
        while (control(slot) < 0x80) {
            slot = (slot + 1) % capacity;
        }
        // Reusing a deleted slot costs no growth; only filling an empty one does.
        if (control(slot) == 0x80) {
            growthLeft--;
        }
        setControl(slot, h & 0x7F);
        keys[slot] = key;
        values[slot] = value;
        size++;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof OpenHashSet) || ((OpenHashSet) other).size != size) {
            return false;
        }
        OpenHashSet map = (OpenHashSet) other;
        // Equal sizes, plus every entry here found there with an equal value, means equal whatever
        // the slot layout.
        for (int i = 0; i < capacity; i++) {
            if (control(i) < 0x80) {
                int slot = map.find(keys[i]);
                if (slot < 0 || !Equality.areEqual(values[i], map.values[slot])) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        for (int i = 0; i < capacity; i++) {
            if (control(i) < 0x80) {
                // A sum of key hash XOR value hash, so slot order does not change the result.
                hash += (keys[i] == null ? 0 : keys[i].hashCode()) ^ (values[i] == null ? 0 : values[i].hashCode());
            }
        }
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < capacity; i++) {
            if (control(i) < 0x80) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(keys[i]).append('=').append(values[i]);
            }
        }
        return sb.append('}').toString();
    }
}
