package unnamed;

import android.os.IBinder;

/**
 * Wraps the binder passed in by NotificationTelemetryClient.a().
 */
public final class NotificationTelemetryProxy extends RemoteInterface {

    public NotificationTelemetryProxy(IBinder binder, String descriptor, byte flags) {
        super(binder, descriptor, flags);
    }
}
