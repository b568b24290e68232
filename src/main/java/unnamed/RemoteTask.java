/*
 * Base of a remote operation tagged with an int type. Each subclass reports the features it needs,
 * whether it can run in an ExecutionContext and its registration code, and it runs there. It fails
 * through a Status or an exception.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteTask {
    // The library's status code for a failed remote call.
    public static final int REMOTE_EXCEPTION = 19;
    public final int type;

    public RemoteTask(int type) {
        this.type = type;
    }

    public abstract Feature[] getFeatures(ExecutionContext context);

    public abstract boolean canExecute(ExecutionContext context);

    public abstract int getRegistrationCode(ExecutionContext context);

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exception);

    public abstract void onCallback(Callback callback, boolean z);

    public abstract void run(ExecutionContext context) throws DeadObjectException;

    public static Status toStatus(RemoteException exception) {
        // The Status carries code REMOTE_EXCEPTION and text "SimpleName: message"; a null message
        // gives text such as "DeadObjectException: null".
        return new Status(REMOTE_EXCEPTION, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage());
    }
}
