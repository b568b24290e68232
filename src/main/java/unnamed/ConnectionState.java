/*
 * Receives the service connection callbacks for one key and passes each one on to every client
 * ServiceConnection, recording the binder and component name and setting activeState. Both
 * callbacks hold the lock on the supervisor's connections map, so state changes and client calls
 * never interleave with other work done under that lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashSet;

// One bound service shared by its clients. activeState: 1 connected, 2 disconnected, 3 binding.
public final class ConnectionState implements ServiceConnection {
    public final ConnectionSupervisor supervisor;
    public final ConnectionKey key;
    public final HashSet<ServiceConnection> clients = new HashSet<>();
    public boolean bound;
    public int activeState = 2;
    public ComponentName componentName;
    public IBinder binder;

    public ConnectionState(ConnectionSupervisor supervisor, ConnectionKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (supervisor.connections) {
            // News of the connection has arrived, so any pending message 1 (bind timed out) for
            // this key is cancelled.
            supervisor.handler.removeMessages(1, key);
            binder = service;
            componentName = name;
            // Iterates over a copy so a client can add or remove itself during its callback
            // without a ConcurrentModificationException.
            for (ServiceConnection client : new ArrayList<>(clients)) {
                client.onServiceConnected(name, service);
            }
            // Set to connected only after every client has been told.
            activeState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (supervisor.connections) {
            supervisor.handler.removeMessages(1, key);
            binder = null;
            componentName = name;
            for (ServiceConnection client : new ArrayList<>(clients)) {
                client.onServiceDisconnected(name);
            }
            activeState = 2;
        }
    }
}
