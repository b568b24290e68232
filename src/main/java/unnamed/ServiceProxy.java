/*
 * Binder proxy typed as ServiceApi; construction is forwarded to RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends RemoteInterface implements ServiceApi {

    public ServiceProxy(IBinder binder, String descriptor, byte flags) {
        super(binder, descriptor, flags);
    }
}
