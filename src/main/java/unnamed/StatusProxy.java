/*
 * Binder proxy that wraps a remote IBinder with a descriptor and flags, adding no methods.
 */
package unnamed;

import android.os.IBinder;

public final class StatusProxy extends RemoteInterface implements ServiceInterface {
   public StatusProxy(final IBinder binder, String descriptor, byte flags) {
      super(binder, descriptor, flags);
   }
}
