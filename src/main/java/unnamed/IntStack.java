/*
 * Growable last-in, first-out stack of ints that starts with 10 slots.
 */
package unnamed;

import java.util.Arrays;

public final class IntStack {
    public int[] values = new int[10];
    public int size;

    public final void push(int value) {
        if (size == values.length) {
            // Doubles the array when it is full; for example, the eleventh push grows 10 slots to
            // 20.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public final int pop() {
        // Callers must not pop at size 0: the index would be -1 and the access throws.
        return values[--size];
    }
}
