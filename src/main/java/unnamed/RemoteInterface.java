/*
 * Base for Binder client proxies. obtainParcel starts a request tagged with the interface
 * descriptor, and the two transact methods send it under a transaction code. transactAndRead hands
 * the reply Parcel to the caller to read and recycle, while transactOneWay drops the reply. Both
 * recycle the request Parcel, so it must not be used after either call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterface implements IInterface {
    public final byte variant;
    public final IBinder binder;
    public final String descriptor;

    public RemoteInterface(IBinder binder, String descriptor, byte variant) {
        this.variant = variant;
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token lets the receiving side check that the request is meant for this
        // descriptor.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.variant) {
            case 0:
                return this.binder;
            default:
                return this.binder;
        }
    }

    public Parcel transactAndRead(Parcel parcel, int code) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the caller reads any data.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // The reply is recycled here only on failure; on success the caller owns it.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public void transactOneWay(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flags are 0, so the call waits for the reply, which is checked for a remote
                // exception and then recycled together with the request.
                this.binder.transact(code, parcel, obtain, 0);
                obtain.readException();
                parcel.recycle();
                obtain.recycle();
            } catch (Throwable e) {
                parcel.recycle();
                obtain.recycle();
                throw e;
            }
        } catch (Throwable e) {
            // Checked exceptions such as RemoteException leave through sneakyThrow, since this
            // method declares none.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
