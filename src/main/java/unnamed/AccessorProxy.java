/*
 * Client-side AccountAccessor over a binder; it passes the binder and descriptor, with byte 0, to
 * RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

public final class AccessorProxy extends RemoteInterface implements AccountAccessor {
    public AccessorProxy(IBinder binder, String descriptor) {
        super(binder, descriptor, (byte) 0);
    }
}
