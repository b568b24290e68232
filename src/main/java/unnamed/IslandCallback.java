package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A component's link back to its island: events it posts reach the page tagged with the island
 * id, while the component is still that island's.
 */
public final class IslandCallback {
    public final String islandId;
    public final IslandManager manager;
    public final NativeComponent component;
    public final byte kind;

    public IslandCallback(String islandId, IslandManager manager, NativeComponent component, byte kind) {
        this.islandId = islandId;
        this.manager = manager;
        this.component = component;
        this.kind = kind;
    }

    public final void postEvent(String event, JSONObject data) {
        ComponentRecord record = (ComponentRecord) manager.records.get(islandId);
        if (record == null || record.component != component) {
            return;
        }
        try {
            manager.eventLogger.postEvent(event, data.put("island", islandId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
