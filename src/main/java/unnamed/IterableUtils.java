/*
 * Tests membership in any Iterable. Collections answer through their own contains. Anything else
 * is scanned item by item with Equality.areEqual.
 */
package unnamed;

import java.util.Collection;

public abstract class IterableUtils {
    public static boolean contains(Iterable iterable, Object element) {
        // Collections use their own lookup and equality; a hash set, for example, avoids a full
        // scan.
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        // Returns true at the first equal item, and false once the iterable is exhausted.
        for (Object item : iterable) {
            if (Equality.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }
}
