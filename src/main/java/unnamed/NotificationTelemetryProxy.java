package unnamed;

import android.os.IBinder;

/**
 * Wraps the binder passed in by NotificationTelemetryClient.createServiceInterface().
 */
public final class NotificationTelemetryProxy extends RemoteInterface {

    public NotificationTelemetryProxy(IBinder binder, String descriptor, byte flags) {
        super(binder, descriptor, flags);
    }
}
