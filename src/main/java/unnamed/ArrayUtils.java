/*
 * Builds a new ArrayList of the non-null elements, in order, sized for the whole array; an
 * all-null array gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayUtils {
    public static List listOfNotNull(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }
}
