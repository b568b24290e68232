/*
 * A long array with a separate count of used slots; size starts at zero.
 */
package unnamed;

public final class LongList {
    public int size;
    public long[] values;

    public LongList(int capacity) {
        values = new long[capacity];
    }
}
