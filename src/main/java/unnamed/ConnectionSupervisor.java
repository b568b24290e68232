package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

// Keeps one service connection per key. Its handler takes message 0 (drop an idle connection) and
// message 1 (a bind timed out), each with the key as obj.
public final class ConnectionSupervisor {
    public final Context context;
    public final HashMap<ConnectionKey, ConnectionState> connections = new HashMap<>();
    public final Handler handler;
    public final ConnectionTracker connectionTracker = new ConnectionTracker();

    public ConnectionSupervisor(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper(), new ConnectionTimeoutCallback(this));
    }
}
