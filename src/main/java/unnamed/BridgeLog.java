package unnamed;

import android.util.Log;

// Stand-in for the outside plugin framework's logger: only the members this app calls.
public final class BridgeLog {

    public static void warn(String message) {
        Log.w("PluginBridge", message);
    }
}
