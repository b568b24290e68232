/*
 * Static checks for list indexes that throw on bad input, plus a bridge that settles a
 * CompletionSource from a Play services Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class StateUtils {
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Checks a half-open range: out-of-size bounds throw IndexOutOfBounds before an inverted range
     * throws IllegalArgument, e.g. (3, 2, 5) passes the first test and fails the second.
     */
    public static void checkPositionIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * On failure the value is ignored and the callback gets a StatusException wrapping the status.
     */
    public static void deliver(Status status, Object value, CompletionSource callback) {
        if (status.isSuccess()) {
            callback.setResult(value);
        } else {
            callback.setException(new StatusException(status));
        }
    }
}
