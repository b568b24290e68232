/*
 * Unbinds a service connection through the given context's unbindService.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

public final class ConnectionTracker {
    public final void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
