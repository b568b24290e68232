package unnamed;

public abstract class HashTableMath {
    // The control bytes of a table with no slots: the sentinel, then empty bytes.
    public static final long[] EMPTY_GROUP = {0x80808080808080FFL, 0x8080808080808080L};

    // The table size that holds n entries within the load limit.
    public static int capacityForSize(int n) {
        if (n == 7) {
            return 8;
        }
        return n + (n - 1) / 7;
    }

    // At most 7/8 of the slots are filled; a table of 7 takes 6.
    public static int maxLoadFor(int capacity) {
        if (capacity == 7) {
            return 6;
        }
        return capacity - capacity / 8;
    }

    public static int grownCapacity(int capacity) {
        return capacity == 0 ? 6 : capacity * 2 + 1;
    }

    // The smallest 2^k - 1 that is at least n.
    public static int normalizeCapacity(int n) {
        return n > 0 ? -1 >>> Integer.numberOfLeadingZeros(n) : 0;
    }
}
