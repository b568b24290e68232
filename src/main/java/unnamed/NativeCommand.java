/*
 * An immutable bundle for one page command: the target island's id and type, the method name, its
 * parameters and an optional instance number.
 */
package unnamed;

import java.util.HashMap;

public final class NativeCommand {
    public final String islandId;
    public final String islandType;
    public final String method;
    /**
     * The constructor stores the HashMap by reference, so later changes to that map show through
     * here.
     */
    public final HashMap params;
    /** The page's instance number of a create, or null. */
    public final Integer instance;

    public NativeCommand(String islandId, String islandType, String method, HashMap params, Integer instance) {
        this.islandId = islandId;
        this.islandType = islandType;
        this.method = method;
        this.params = params;
        this.instance = instance;
    }
}
