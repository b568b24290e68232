/*
 * Int-keyed hash map using open addressing, with one control byte per slot, read eight at a time
 * from long words. A key's hash gives a starting slot and a seven-bit tag; lookups test a whole
 * group of bytes against the tag at once and confirm candidates by comparing stored keys.
 * findOrInsertSlot is the only method that adds entries: it takes free slots from findFreeSlot
 * and, when growthLeft is used up, rehashes in place or grows through allocate. removeValue leaves
 * deleted markers so probe paths stay unbroken.
 */
package unnamed;

import java.util.Arrays;

/**
 * Open-addressing map from int keys to values. Control bytes are packed eight to a
 * long: 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the trailing sentinel,
 * and a value below 0x80 holds the low seven hash bits of a used slot.
 */
public final class SwissHashMap extends IntKeyedMapBase {
    /**
     * Empty slots still claimable before a rehash or growth: max load minus size, lowered only
     * when an insert takes an empty slot.
     */
    public int growthLeft;

    public SwissHashMap(int capacity) {
        this.controlBytes = HashTableMath.EMPTY_GROUP;
        this.slotKeys = IntArrayConstants.EMPTY_INTS;
        this.slotValues = ObjectArrayConstants.EMPTY_OBJECTS;
        if (capacity < 0) {
            Failures.fail("Capacity must be a positive value.");
            throw null;
        }
        allocate(HashTableMath.capacityForSize(capacity));
    }

    public SwissHashMap() {
        this(6);
    }

    /**
     * Returns the slot holding the key; if absent, claims a free slot for it,
     * rehashing in place or growing the table when no room is left.
     */
    public final int findOrInsertSlot(int key) {
        // The scrambled hash's high 25 bits pick the starting slot and its low seven bits become
        // the tag.
        int mul = Integer.hashCode(key) * -862048943;
        int h = mul ^ mul << 16;
        int groupStart = h >>> 7;
        int hashTag = h & 0x7f;
        int mask = this.capacityMask;
        int probe = groupStart & mask;
        int step = 0;
        while (true) {
            long[] bytes = this.controlBytes;
            int group64 = probe >> 3;
            int shift = (probe & 7) << 3;
            long lo = bytes[group64] >>> shift;
            // w holds the eight control bytes from probe onward, taking the upper ones from the
            // next word. When shift is 0 the mask drops that part, since a Java long shift by 64
            // shifts by 0.
            long w = bytes[group64 + 1] << 64 - shift & -(long) shift >> 63 | lo;
            long tag = hashTag;
            long x = w ^ tag * 72340172838076673L;
            // Flags bytes of w that may equal the tag. Flags can be false, so each is confirmed
            // against the stored key; clearing the lowest bit moves on.
            for (long candidates = ~x & x - 72340172838076673L & 0x8080808080808080L; candidates != 0L; candidates &= candidates - 1L) {
                // Each flag is the top bit of its byte, so trailing zeros over 8 give the byte
                // offset from probe, wrapped by mask.
                int slotIdx = probe + (Long.numberOfTrailingZeros(candidates) >> 3) & mask;
                if (this.slotKeys[slotIdx] == key) {
                    return slotIdx;
                }
            }
            // Only an empty byte has bit 7 set and bit 1 clear, since deleted and sentinel bytes
            // have bit 1 set. Inserts take the first free slot on a key's path, so once an empty
            // slot appears the key is absent.
            if ((~w << 6 & w & 0x8080808080808080L) != 0L) {
                int targetSlot = findFreeSlot(groupStart);
                int emptyDecrement;
                // Reusing a deleted slot costs no growth room, so only an empty target with
                // growthLeft 0 forces a rehash or growth.
                if (this.growthLeft == 0 && (this.controlBytes[targetSlot >> 3] >> ((targetSlot & 7) << 3) & 0xffL) != 254L) {
                    int capacity = this.capacityMask;
                    // Mask 127 rehashes in place for up to 99 entries, as 99*32 = 3168 <= 127*25 =
                    // 3175; at 100 the table grows.
                    if (capacity > 8 && Long.compareUnsigned(this.size * 32L, capacity * 25L) <= 0) {
                        // Enough deleted slots: rehash in place instead of growing
                        long[] control = this.controlBytes;
                        int cap = this.capacityMask;
                        int[] keys = this.slotKeys;
                        Object[] values = this.slotValues;
                        int groupCount = cap + 7 >> 3;
                        for (int groupIdx = 0; groupIdx < groupCount; groupIdx++) {
                            long full = control[groupIdx] & 0x8080808080808080L;
                            // Eight bytes at a time, full becomes deleted and empty or deleted
                            // becomes empty, so deleted now marks an entry awaiting placement.
                            control[groupIdx] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                        }
                        int last = ArrayHelpers.lastIndex(control);
                        int beforeLast = last - 1;
                        // The conversion also emptied the 0xFF byte, which is written back into
                        // the top byte of the second-to-last word; the last word is recopied from
                        // the first group.
                        control[beforeLast] = control[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        control[last] = control[0];
                        int replace = 0;
                        while (replace != cap) {
                            int group = replace >> 3;
                            long word = control[group];
                            int slotShift = (replace & 7) << 3;
                            long ctrl = word >> slotShift & 0xffL;
                            if (ctrl == 128L || ctrl != 254L) {
                                replace++;
                                continue;
                            }
                            int placeMul = Integer.hashCode(keys[replace]) * -862048943;
                            int hashVal = placeMul ^ placeMul << 16;
                            int hashSlot = hashVal >>> 7;
                            int targetIdx = findFreeSlot(hashSlot);
                            int homeSlot = hashSlot & cap;
                            // If the free slot and the current one fall in the same group of eight
                            // counted from the home slot, probing reaches both at once, so the
                            // entry stays and only its tag is restored.
                            if ((targetIdx - homeSlot & cap) / 8 == (replace - homeSlot & cap) / 8) {
                                control[group] = (long) (hashVal & 0x7f) << slotShift | ~(255L << slotShift) & control[group];
                                control[control.length - 1] = control[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                replace++;
                                continue;
                            }
                            int targetGroup = targetIdx >> 3;
                            long targetWord = control[targetGroup];
                            int targetShift = (targetIdx & 7) << 3;
                            // An empty target takes the entry and frees this slot. A deleted
                            // target holds another unplaced entry, so the two swap and the
                            // decrement makes this index run again.
                            if ((targetWord >> targetShift & 0xffL) == 128L) {
                                control[targetGroup] = ~(255L << targetShift) & targetWord | (long) (hashVal & 0x7f) << targetShift;
                                control[group] = control[group] & ~(255L << slotShift) | 128L << slotShift;
                                keys[targetIdx] = keys[replace];
                                keys[replace] = 0;
                                values[targetIdx] = values[replace];
                                values[replace] = null;
                            } else {
                                control[targetGroup] = (long) (hashVal & 0x7f) << targetShift | ~(255L << targetShift) & targetWord;
                                int temp = keys[targetIdx];
                                keys[targetIdx] = keys[replace];
                                keys[replace] = temp;
                                Object tempValue = values[targetIdx];
                                values[targetIdx] = values[replace];
                                values[replace] = tempValue;
                                replace--;
                            }
                            control[control.length - 1] = control[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            replace++;
                        }
                        emptyDecrement = 1;
                        // The rehash left no deleted bytes, so room is recomputed from max load
                        // and size.
                        this.growthLeft = HashTableMath.maxLoadFor(this.capacityMask) - this.size;
                    } else {
                        emptyDecrement = 1;
                        // Growth reinserts every full slot, byte below 0x80, into fresh storage.
                        // size is kept, so the growthLeft that allocate set already counts the
                        // reinserted entries.
                        int newSize = HashTableMath.grownCapacity(this.capacityMask);
                        long[] oldControl = this.controlBytes;
                        int[] oldKeys = this.slotKeys;
                        Object[] oldValues = this.slotValues;
                        int oldCap = this.capacityMask;
                        allocate(newSize);
                        long[] newControl = this.controlBytes;
                        int[] newKeys = this.slotKeys;
                        Object[] newValues = this.slotValues;
                        int newMask = this.capacityMask;
                        for (int i = 0; i < oldCap; i++) {
                            if ((oldControl[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                int oldKey = oldKeys[i];
                                int newMul = Integer.hashCode(oldKey) * -862048943;
                                int newHash = newMul ^ newMul << 16;
                                int freeSlot = findFreeSlot(newHash >>> 7);
                                int slotGroup = freeSlot >> 3;
                                int slotShift = (freeSlot & 7) << 3;
                                // Slots 0 to 6 also copy their word into the trailing word read by
                                // probes that wrap past the end; for later slots the second target
                                // is the same word.
                                newControl[(freeSlot - 7 & newMask) + (newMask & 7) >> 3] = newControl[slotGroup] = newControl[slotGroup] & ~(255L << slotShift)
                                        | (long) (newHash & 0x7f) << slotShift;
                                newKeys[freeSlot] = oldKey;
                                newValues[freeSlot] = oldValues[i];
                            }
                        }
                    }
                    targetSlot = findFreeSlot(groupStart);
                } else {
                    emptyDecrement = 1;
                }
                this.size++;
                int left = this.growthLeft;
                long[] bytes2 = this.controlBytes;
                int freeGroup = targetSlot >> 3;
                long freeWord = bytes2[freeGroup];
                int freeShift = (targetSlot & 7) << 3;
                this.growthLeft = left - ((freeWord >> freeShift & 0xffL) != 128L ? 0 : emptyDecrement);
                int mask2 = this.capacityMask;
                // Writes the tag and mirrors early slots, as in growth; the caller stores key and
                // value.
                bytes2[(targetSlot - 7 & mask2) + (mask2 & 7) >> 3] = bytes2[freeGroup] = freeWord & ~(255L << freeShift) | tag << freeShift;
                return targetSlot;
            }
            // The step grows by 8 each round, so offsets from the start are 8, 24, 48 slots and
            // on, wrapped by mask.
            step += 8;
            probe = probe + step & mask;
        }
    }

    /** Probes from the hash's home group for the first empty or deleted slot. */
    public final int findFreeSlot(int groupStart) {
        int mask = this.capacityMask;
        int probe = groupStart & mask;
        int step = 0;
        while (true) {
            long[] bytes = this.controlBytes;
            int group64 = probe >> 3;
            int shift = (probe & 7) << 3;
            long lo = bytes[group64] >>> shift;
            long w = bytes[group64 + 1] << 64 - shift & -(long) shift >> 63 | lo;
            // Bit 7 set with bit 0 clear fits the empty and deleted bytes but not 0xFF, so the
            // 0xFF byte is never returned.
            long freeMask = w & ~w << 7 & 0x8080808080808080L;
            if (freeMask != 0L) {
                return probe + (Long.numberOfTrailingZeros(freeMask) >> 3) & mask;
            }
            step += 8;
            probe = probe + step & mask;
        }
    }

    /** Replaces the storage with empty arrays sized for the given capacity. */
    public final void allocate(int capacity) {
        int newMask;
        if (capacity > 0) {
            // A positive request is normalized and raised to at least 7; zero leaves mask 0 with
            // the shared empty group.
            newMask = Math.max(7, HashTableMath.normalizeCapacity(capacity));
        } else {
            newMask = 0;
        }
        this.capacityMask = newMask;
        long[] bytes;
        if (newMask == 0) {
            bytes = HashTableMath.EMPTY_GROUP;
        } else {
            // mask 7 gives 2 words and mask 15 gives 3, leaving room past the 0xFF byte for the
            // mirrored first group.
            int length = (newMask + 15 & ~7) >> 3;
            bytes = new long[length];
            Arrays.fill(bytes, 0, length, -9187201950435737472L);
        }
        this.controlBytes = bytes;
        int group = newMask >> 3;
        long word = bytes[group];
        long sentinel = 255L << ((newMask & 7) << 3);
        bytes[group] = word & ~sentinel | sentinel;
        this.growthLeft = HashTableMath.maxLoadFor(this.capacityMask) - this.size;
        this.slotKeys = new int[newMask];
        this.slotValues = new Object[newMask];
    }

    /**
     * Empties in place without shrinking. Keys stay, as a key is read only after its control byte
     * matches; the shared empty group is never written.
     */
    public final void clearSlots() {
        this.size = 0;
        long[] bytes = this.controlBytes;
        if (bytes != HashTableMath.EMPTY_GROUP) {
            ArrayHelpers.fillLongs(bytes, -9187201950435737472L);
            long[] bytes2 = this.controlBytes;
            int mask = this.capacityMask;
            int group = mask >> 3;
            long word = bytes2[group];
            long sentinel = 255L << ((mask & 7) << 3);
            bytes2[group] = word & ~sentinel | sentinel;
        }
        ArrayHelpers.clearRange(this.slotValues, 0, this.capacityMask);
        this.growthLeft = HashTableMath.maxLoadFor(this.capacityMask) - this.size;
    }

    /** Marks the key's slot deleted and returns its old value, or null if absent. */
    public final Object removeValue(int key) {
        int mul = Integer.hashCode(key) * -862048943;
        int h = mul ^ mul << 16;
        int hashTag = h & 0x7f;
        int mask = this.capacityMask;
        int probe = h >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] bytes = this.controlBytes;
            int group64 = probe >> 3;
            int shift = (probe & 7) << 3;
            long lo = bytes[group64] >>> shift;
            long w = bytes[group64 + 1] << 64 - shift & -(long) shift >> 63 | lo;
            long x = hashTag * 72340172838076673L ^ w;
            long candidates = ~x & x - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slotIdx;
                if (candidates != 0L) {
                    slotIdx = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (this.slotKeys[slotIdx] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // With no match, an empty byte ends the search with null; otherwise the key
                    // may lie further on, so probing continues.
                    if ((w & ~w << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    slotIdx = -1;
                }
                if (slotIdx >= 0) {
                    this.size--;
                    long[] bytes2 = this.controlBytes;
                    int mask2 = this.capacityMask;
                    int group = slotIdx >> 3;
                    int shift2 = (slotIdx & 7) << 3;
                    // Marked deleted, not empty, so lookups for keys placed beyond it keep
                    // probing; growthLeft stays until a rehash or growth recomputes it.
                    bytes2[(slotIdx - 7 & mask2) + (mask2 & 7) >> 3] = bytes2[group] = bytes2[group] & ~(255L << shift2) | 254L << shift2;
                    Object[] values = this.slotValues;
                    Object old = values[slotIdx];
                    values[slotIdx] = null;
                    return old;
                }
                return null;
            }
        }
    }

    /**
     * Overwrites an existing key's value or claims a new slot; key and value are written either
     * way.
     */
    public final void putEntry(int key, Object value) {
        int slot = findOrInsertSlot(key);
        this.slotKeys[slot] = key;
        this.slotValues[slot] = value;
    }
}
