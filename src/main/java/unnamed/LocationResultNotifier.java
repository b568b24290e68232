/*
 * A ResultCallback that passes a location result's last location to the android LocationListener
 * it is given as its argument.
 */
package unnamed;

import android.location.LocationListener;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ResultCallback {
    public final LocationResult result;

    /**
     * The stub argument is not kept; only the result is stored.
     */
    public LocationResultNotifier(LocationCallbackStub stub, LocationResult result) {
        this.result = result;
    }

    @Override
    public final Object invoke(Object listener) {
        ((LocationListener) listener).onLocationChanged(result.getLastLocation());
        return Unit.INSTANCE;
    }
}
