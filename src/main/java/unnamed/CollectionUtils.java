/*
 * Static collection helpers. toList and both plus methods build a fresh ArrayList sized up front,
 * while listOf and arrayAsList return JDK views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionUtils {
    // The initial capacity for a list built from the iterable: its size, or 10 when unknown.
    public static int sizeOf(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static ArrayList toList(Iterable iterable) {
        ArrayList list = new ArrayList(sizeOf(iterable));
        for (Object item : iterable) {
            list.add(item);
        }
        return list;
    }

    public static List listOf(Object element) {
        // Collections.singletonList is immutable, so adding to the result throws.
        return Collections.singletonList(element);
    }

    public static List arrayAsList(Object[] array) {
        // Arrays.asList is fixed-size and writes through to the array.
        return Arrays.asList(array);
    }

    public static ArrayList plus(Collection collection, Object element) {
        // Sized to size + 1 so that appending the element needs no regrowth.
        ArrayList list = new ArrayList(collection.size() + 1);
        list.addAll(collection);
        list.add(element);
        return list;
    }

    public static ArrayList plus(Collection collection, Iterable elements) {
        // Copies the collection first, then appends the iterable in order; growth past the copy is
        // left to ArrayList.
        ArrayList list = new ArrayList(collection);
        for (Object item : elements) {
            list.add(item);
        }
        return list;
    }

    public static Object firstOrNull(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        // An empty iterable gives null, and so does one whose first element is null.
        return iterator.hasNext() ? iterator.next() : null;
    }
}
