/*
 * Looks up stored objects by NodeKey in a HashMap; lookup gives null for an absent key.
 */
package unnamed;

import java.util.HashMap;

public final class NodeMap {
    public final HashMap entries = new HashMap();

    public final Object lookup(NodeKey key) {
        return entries.get(key);
    }
}
