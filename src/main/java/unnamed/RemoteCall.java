package unnamed;

import android.os.RemoteException;

// One call to the service through the client; it completes the source.
public interface RemoteCall {
    void accept(com.google.android.gms.common.internal.GmsClient client, CompletionSource source) throws RemoteException;
}
