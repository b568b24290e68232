/*
 * One shared map with weakly held keys, whose entries drop once their key is garbage collected.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class ViewCompatState {
    public static final WeakHashMap VIEW_MAP = new WeakHashMap();
}
