/*
 * Receives named events with a JSON payload through postEvent.
 */
package unnamed;

import org.json.JSONObject;

public interface HostOwner {
    void postEvent(String event, JSONObject data);
}
