/*
 * Receives location callbacks through a binder interface and forwards each to the listener
 * holder's executor. dispatchTransaction reads the parcel according to the transaction code. Code
 * 1 carries a LocationResult, code 2 a LocationAvailability, and code 3 has no payload and runs
 * notifyDone. Any other code returns false as unhandled. Each handled case wraps a notifier in a
 * NotifyRunnable so the listener runs on the holder's executor.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.Executor;

public final class LocationCallbackStub extends BinderStub implements ILocationCallback {
    public static final int TRANSACTION_BASE;
    public final LocationListenerHolder callback;

    static {
        TRANSACTION_BASE = 0;
    }

    public LocationCallbackStub(LocationListenerHolder holder) {
        super("com.google.android.gms.location.ILocationCallback", (byte) 2);
        this.callback = holder;
    }

    public final void notifyDone() {
        LocationListenerHolder holder = this.callback;
        StubNotifier notifier = new StubNotifier(this, (byte) 7);
        ExecutorListenerHolder listenerHolder = holder.getListenerHolder();
        // Calling getClass throws NullPointerException if the holder has no listener holder,
        // before anything is queued.
        listenerHolder.getClass();
        ((Executor) listenerHolder.executor).execute(new NotifyRunnable(listenerHolder, notifier, (byte) 8, false));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code == 2) {
                LocationAvailability locationAvailability = (LocationAvailability) ParcelUtils.readParcelable(parcel, LocationAvailability.CREATOR);
                ParcelUtils.finish(parcel);
                LocationListenerHolder holder = this.callback;
                SimpleNotifier notifier = new SimpleNotifier((byte) 16);
                ExecutorListenerHolder listenerHolder = holder.getListenerHolder();
                listenerHolder.getClass();
                ((Executor) listenerHolder.executor).execute(new NotifyRunnable(listenerHolder, notifier, (byte) 8, false));
                return true;
            } else if (code != 3) {
                // Codes other than 1, 2 and 3 return false so the caller can treat the transaction
                // as not handled.
                return false;
            } else {
                notifyDone();
                return true;
            }
        } else {
            LocationResult locationResult = (LocationResult) ParcelUtils.readParcelable(parcel, LocationResult.CREATOR);
            ParcelUtils.finish(parcel);
            LocationListenerHolder holder = this.callback;
            // The result notifier receives both this stub and the parsed location result.
            LocationResultNotifier resultNotifier = new LocationResultNotifier(this, locationResult);
            ExecutorListenerHolder listenerHolder = holder.getListenerHolder();
            listenerHolder.getClass();
            ((Executor) listenerHolder.executor).execute(new NotifyRunnable(listenerHolder, resultNotifier, (byte) 8, false));
            return true;
        }
    }
}
