/*
 * Handles two Handler messages for a ConnectionSupervisor. Each message carries a ConnectionKey in
 * obj and is processed while holding the lock on the supervisor's connections map. Message 0 drops
 * an entry that has no clients left, unbinding it first if it is still bound. Message 1 logs an
 * error for a connection stuck in state 3 and forces its disconnect callback. Any other what value
 * returns false, so the message is reported as not handled.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionTimeoutCallback implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public ConnectionTimeoutCallback(ConnectionSupervisor connectionSupervisor) {
        this.supervisor = connectionSupervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ConnectionSupervisor idleSupervisor = this.supervisor;
                synchronized (idleSupervisor.connections) {
                    ConnectionKey idleKey = (ConnectionKey) message.obj;
                    ConnectionState idleState = (ConnectionState) idleSupervisor.connections.get(idleKey);
                    if (idleState != null && idleState.clients.isEmpty()) {
                        if (idleState.bound) {
                            ConnectionKey boundKey = idleState.key;
                            ConnectionSupervisor owner = idleState.supervisor;
                            // Removing the queued what-1 timeout for this key stops it from later
                            // running against a connection that is being unbound here.
                            owner.handler.removeMessages(1, boundKey);
                            owner.connectionTracker.unbindService(owner.context, idleState);
                            idleState.bound = false;
                            // State 2 is not the state 3 that the timeout branch checks, so a
                            // timeout that still arrives for this entry does nothing.
                            idleState.activeState = 2;
                        }
                        idleSupervisor.connections.remove(idleKey);
                    }
                }
                return true;
            case 1:
                ConnectionSupervisor supervisor = this.supervisor;
                synchronized (supervisor.connections) {
                    ConnectionKey key = (ConnectionKey) message.obj;
                    ConnectionState state = (ConnectionState) supervisor.connections.get(key);
                    if (state != null && state.activeState == 3) {
                        String description = String.valueOf(key);
                        StringBuilder builder = new StringBuilder(description.length() + 47);
                        builder.append("Timeout waiting for ServiceConnection callback ");
                        builder.append(description);
                        // The new Exception only adds the current stack trace to the log entry;
                        // nothing is thrown.
                        Log.e("GmsClientSupervisor", builder.toString(), new Exception());
                        ComponentName componentName = state.componentName;
                        if (componentName == null) {
                            key.getClass();
                            componentName = null;
                        }
                        // With no known component, a placeholder name in the Play services package
                        // is used, so onServiceDisconnected always receives a non-null
                        // ComponentName.
                        if (componentName == null) {
                            key.getClass();
                            componentName = new ComponentName("com.google.android.gms", "unknown");
                        }
                        state.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
