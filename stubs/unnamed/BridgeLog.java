// Stand-in for the outside plugin framework's logger: only the members this app calls.
package unnamed;

import android.util.Log;

public final class BridgeLog {

    public static void warn(String message) {
        Log.w("PluginBridge", message);
    }
}
