/*
 * Static helpers that build insertion-ordered LinkedHashSets.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;

public abstract class SetFactory {
    // a's items in order, then b's items not in a.
    public static LinkedHashSet union(Iterable a, Iterable b) {
        LinkedHashSet result = new LinkedHashSet<>();
        for (Object item : a) {
            result.add(item);
        }
        for (Object item : b) {
            result.add(item);
        }
        return result;
    }

    /**
     * A duplicate keeps the position of its first occurrence, so [a, b, a] gives {a, b}. An empty
     * array gives an empty set.
     */
    public static LinkedHashSet setOf(Object[] items) {
        LinkedHashSet result = new LinkedHashSet<>(MapSizing.mapCapacity(items.length));
        Collections.addAll(result, items);
        return result;
    }
}
