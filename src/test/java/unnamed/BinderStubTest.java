/*
 * Feeds hand-built Parcels into binder stubs and proxies for Play services status and location
 * callbacks and for a telemetry client, and round-trips a sparse parcelable state. The helpers
 * write the interface token, a presence int and the parcelable the way a remote caller would, then
 * call transact directly and rethrow any exception written into the reply. The tests check which
 * transaction codes are handled, that location results reach the listener only through its
 * executor, and that remote exceptions come back out of the proxy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinderStubTest {
    /**
     * Interface tokens written at the head of the Parcels sent to these stubs.
     */
    private static final String STATUS = "com.google.android.gms.common.api.internal.IStatusCallback";
    private static final String LOCATION = "com.google.android.gms.location.ILocationCallback";

    /**
     * Sends a one-way transaction with code 1 through a proxy that wraps the stub; the int 1 marks
     * the Status as present before its fields are written.
     */
    private static void sendStatus(StatusCallbackStub stub, Status status) {
        StatusProxy proxy = new StatusProxy(stub, STATUS, (byte) 0);
        Parcel data = proxy.obtainParcel();
        data.writeInt(1);
        status.writeToParcel(data, 0);
        proxy.transactOneWay(data, 1);
    }

    @Test
    public void statusCallbackCompletesTheSource() throws Exception {
        CompletionSource ok = new CompletionSource();
        sendStatus(new StatusCallbackStub(Boolean.TRUE, ok), new Status(0, null));
        assertEquals(Boolean.TRUE, ok.task.getResult());

        CompletionSource failed = new CompletionSource();
        sendStatus(new StatusCallbackStub(Boolean.TRUE, failed), new Status(8, "internal"));
        // A non-zero status code fails the task, and its message joins the code and text as "8:
        // internal".
        assertEquals("8: internal", failed.task.getException().getMessage());

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(STATUS);
        // Code 2 is not the status transaction, so the stub reports it as unhandled.
        assertFalse(new StatusCallbackStub(Boolean.TRUE, new CompletionSource()).transact(2, data, Parcel.obtain(), 0));
    }

    /**
     * The presence int is 0 for null and 1 otherwise. When extra is set, a stray int 5 is appended
     * after the payload, so the Parcel holds more than the stub reads.
     */
    private static boolean sendLocation(LocationCallbackStub stub, int code, Parcelable value, boolean extra) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(LOCATION);
        data.writeInt(value == null ? 0 : 1);
        if (value != null) {
            value.writeToParcel(data, 0);
        }
        if (extra) {
            data.writeInt(5);
        }
        Parcel reply = Parcel.obtain();
        boolean handled = stub.transact(code, data, reply, 0);
        // A failure in the stub comes back in the reply, as across processes.
        reply.readException();
        return handled;
    }

    @Test
    public void locationCallbackNotifiesOnTheListenersExecutor() throws Exception {
        List<Runnable> queued = new ArrayList<>();
        List<Location> heard = new ArrayList<>();
        // queued::add acts as the executor, so each delivery waits in the list until the test runs
        // it.
        ExecutorListenerHolder holder = new ExecutorListenerHolder(queued::add, (LocationListener) heard::add, null);
        LocationCallbackStub stub = new LocationCallbackStub(new LocationListenerHolder(holder));
        Location there = new Location("gps");
        there.setLatitude(48.5);

        // Code 1 carries a LocationResult with two fixes. The listener gets only the last one,
        // latitude 48.5, and only after the queued task runs.
        assertTrue(sendLocation(stub, 1, LocationResult.create(Arrays.asList(new Location("net"), there)), false));
        assertEquals(1, queued.size());
        assertTrue(heard.isEmpty());
        queued.get(0).run();
        assertEquals(48.5, heard.get(0).getLatitude(), 0);

        // Code 2 is handled and queues a task, but the listener hears nothing new.
        assertTrue(sendLocation(stub, 2, null, false));
        queued.get(1).run();
        assertEquals(1, heard.size());

        // Code 4 is unhandled and queues nothing.
        assertFalse(sendLocation(stub, 4, null, false));
        assertEquals(2, queued.size());
        // Trailing data after a code-1 payload makes the stub fail, and the failure is rethrown
        // when the reply is read.
        assertThrows(BadParcelableException.class, () -> sendLocation(stub, 1, null, true));

        // Code 3 ends the request: later results reach no one.
        assertTrue(sendLocation(stub, 3, null, false));
        queued.get(2).run();
        // Once code 3's task has run, the holder's listener is cleared, so the task for the next
        // result delivers nothing.
        assertNull(holder.listener);
        sendLocation(stub, 1, LocationResult.create(Arrays.asList(there)), false);
        queued.get(3).run();
        assertEquals(1, heard.size());
    }

    @Test
    public void telemetryClientWrapsRemoteBinders() throws Exception {
        NotificationTelemetryClient client = new NotificationTelemetryClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), 0, null, null, null);
        // A null binder yields no service interface.
        assertNull(client.createServiceInterface(null));
        // A local Binder serves the calls. It enforces the client's descriptor, answers code 1
        // with 42, and writes an IllegalStateException for any other code.
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(client.getServiceDescriptor());
                if (code == 1) {
                    reply.writeNoException();
                    reply.writeInt(42);
                } else {
                    reply.writeException(new IllegalStateException("refused"));
                }
                return true;
            }
        };
        NotificationTelemetryProxy proxy = (NotificationTelemetryProxy) client.createServiceInterface(service);
        // The proxy keeps the binder it was built on.
        assertSame(service, proxy.asBinder());
        assertEquals(42, proxy.transactAndRead(proxy.obtainParcel(), 1).readInt());
        // transactAndRead rethrows the exception written into the reply, with its message intact.
        assertEquals("refused", assertThrows(IllegalStateException.class, () -> proxy.transactAndRead(proxy.obtainParcel(), 2)).getMessage());
        assertThrows(IllegalStateException.class, () -> proxy.transactOneWay(proxy.obtainParcel(), 2));
    }

    @Test
    public void sparseStateSurvivesAParcel() {
        // The superState Point(9, 9) is written alongside the sparse array and must come back
        // equal.
        SparseParcelableState state = new SparseParcelableState(new Point(9, 9));
        state.sparseArray = new SparseArray<Parcelable>();
        state.sparseArray.put(7, new Point(3, 4));
        state.sparseArray.put(3, new Point(1, 2));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SparseParcelableState back = SparseParcelableState.CREATOR.createFromParcel(parcel);
        assertEquals(new Point(9, 9), back.superState);
        assertEquals(2, back.sparseArray.size());
        // Keys come back in ascending order, so key 3, which was put second, sits at index 0.
        assertEquals(3, back.sparseArray.keyAt(0));
        assertEquals(new Point(3, 4), back.sparseArray.get(7));

        // A missing array reads back empty.
        Parcel empty = Parcel.obtain();
        new SparseParcelableState((Parcelable) null).writeToParcel(empty, 0);
        empty.setDataPosition(0);
        assertEquals(0, SparseParcelableState.CREATOR.createFromParcel(empty).sparseArray.size());
    }
}
