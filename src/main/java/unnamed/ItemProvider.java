/*
 * A source that answers whether more items remain and returns a list of items for a given index.
 */
package unnamed;

import java.util.List;

public interface ItemProvider {
    boolean hasMore();
    List itemsAt(Integer index);
}
