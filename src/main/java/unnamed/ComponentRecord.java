package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * What the controller knows about one island id: its type, component, queued commands and the
 * arguments applied so far.
 */
public final class ComponentRecord {
    public String type;
    public NativeComponent component;
    public final ArrayList pendingCommands = new ArrayList();
    public boolean failed;
    public Map lastArgs;
    public Integer instance;
    public boolean skipInstanceCheck;
    public boolean restoredFromCache;
    public String portal;
    public Object anchor;

    public final boolean isUnused() {
        return component == null && type == null && pendingCommands.isEmpty() && !failed && instance == null;
    }
}
