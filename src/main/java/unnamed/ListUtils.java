/*
 * Index-safe read helpers over java.util.List, plus bounds checks that StateUtils carries out.
 */
package unnamed;

import java.util.List;

public abstract class ListUtils {
    public static Object last(List list) {
        // Returns null for an empty list, so an empty list and a null last element look the same.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static Object getOrNull(int index, List list) {
        // A negative or too-large index gives null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static void checkIndex(int index, List list) {
        StateUtils.checkElementIndex(index, list.size());
    }

    public static void checkRange(List list, int fromIndex, int toIndex) {
        StateUtils.checkPositionIndexes(fromIndex, toIndex, list.size());
    }
}
