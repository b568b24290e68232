/*
 * GmsClient subclass for the client notification telemetry service, supplying the descriptor,
 * start action, required features and minimum service version the base class works with. The
 * constructor forwards every argument to GmsClient, and createServiceInterface turns the bound
 * IBinder into a NotificationTelemetryProxy.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * The descriptor used in createServiceInterface() and returned by getServiceDescriptor() must
 * stay identical.
 */
public final class NotificationTelemetryClient extends com.google.android.gms.common.internal.GmsClient {
    public NotificationTelemetryClient(Context context,
        Looper looper,
        int apiId,
        ClientConfig clientConfig,
        ConnectionListener connectionListener,
        ConnectionFailedListener failureListener) {
        super(context, looper, apiId, clientConfig, connectionListener, failureListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder serviceInterface) {
        // A null binder yields null. When queryLocalInterface already returns a
        // NotificationTelemetryProxy, as for an in-process service, it is reused; otherwise the
        // binder is wrapped in a new proxy.
        if (serviceInterface == null) {
            return null;
        }
        IInterface notificationTelemetryProxy =
            serviceInterface.queryLocalInterface("com.google.android.gms.common.internal.service.IClientNotificationTelemetryService");
        return notificationTelemetryProxy instanceof NotificationTelemetryProxy ? (NotificationTelemetryProxy) notificationTelemetryProxy :
            new NotificationTelemetryProxy(serviceInterface, "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService", (byte) 0);
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface().
        return "com.google.android.gms.common.internal.service.IClientNotificationTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        // Intent action used to bind to the service.
        return "com.google.android.gms.common.telemetry.notification.service.START";
    }

    @Override
    public final Feature[] getApiFeatures() {
        // Features the client requires from the service.
        return Helpers.telemetryFeatures;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 253600000;
    }
}
