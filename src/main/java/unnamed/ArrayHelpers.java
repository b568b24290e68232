/*
 * Small array helpers. lastIndex is -1 for an empty array, and clearRange nulls the slots from
 * fromIndex, inclusive, to toIndex, exclusive.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayHelpers {
    public static int lastIndex(long[] array) {
        return array.length - 1;
    }

    public static void fillLongs(long[] array, long value) {
        Arrays.fill(array, value);
    }

    public static void clearRange(Object[] array, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, null);
    }
}
