package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterface implements IInterface {
    public final byte variant;
    public final IBinder binder;
    public final String descriptor;

    public RemoteInterface(IBinder iBinder, String str, byte b2) {
        this.variant = b2;
        this.binder = iBinder;
        this.descriptor = str;
    }

    /**
     * Every request parcel starts with the interface descriptor token.
     */
    public Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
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

    /**
     * The request parcel is always recycled. On success the reply is returned and the caller owns
     * it; it is recycled here when a RuntimeException escapes, including one rethrown by
     * readException.
     */
    public Parcel transactAndRead(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Both parcels are recycled on success and on failure. Any throwable, checked or not, is then
     * rethrown through sneakyThrow.
     */
    public void transactOneWay(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
                parcel.recycle();
                obtain.recycle();
            } catch (Throwable th) {
                parcel.recycle();
                obtain.recycle();
                throw th;
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
