/*
 * A remote task that either registers or unregisters against an ExecutionContext and reports the
 * outcome through a CompletionSource. In mode 0 it holds a Registration, runs its register call
 * and records it in executionContext.registrations under its key. In mode 1 it holds a ClientKey,
 * removes the matching entry and runs its unregister call. run wraps execute so that failures
 * complete the task with an exception, and canExecute and getRegistrationCode look up the same
 * registrations map.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class RemoteTaskImpl extends RemoteTask {
    public final CompletionSource completion;
    /**
     * 0 means register with target a Registration, and 1 means unregister with target a ClientKey;
     * the constructors set mode and target together.
     */
    public byte mode;
    public Object target;

    /**
     * Unregister form: base code 4, mode 1, and the target is the key to remove.
     */
    public RemoteTaskImpl(ClientKey clientKey, CompletionSource mutableState) {
        this(4, mutableState);
        this.mode = 1;
        this.target = clientKey;
    }

    private final void registerCallbackNoop(Callback callback, boolean z) {
    }

    private final void unregisterCallbackNoop(Callback callback, boolean z) {
    }

    @Override
    public final Feature[] getFeatures(ExecutionContext executionContext) {
        switch (this.mode) {
            case 0:
                break;
            default: {
                Registration registration = (Registration) executionContext.registrations.get((ClientKey) this.target);
                break;
            }
        }
        return null;
    }

    @Override
    public final boolean canExecute(ExecutionContext executionContext) {
        // A register task can always run, while an unregister task can run only while its key is
        // still registered.
        byte mode = this.mode;
        boolean z = true;
        switch (mode) {
            case 0:
                break;
            default:
                if ((Registration) executionContext.registrations.get((ClientKey) this.target) != null) {
                    break;
                }
                z = false;
                break;
        }
        return z;
    }

    @Override
    public final int getRegistrationCode(ExecutionContext executionContext) {
        byte mode = this.mode;
        Object target = this.target;
        // A register task reports the code from its own spec. An unregister task reads the code
        // from the registered entry, or returns -1 when the key is absent, as it is after an
        // earlier unregister.
        switch (mode) {
            case 0:
                return ((Registration) target).spec.code;
            default: {
                Registration registration = (Registration) executionContext.registrations.get((ClientKey) target);
                return registration != null ? (int) registration.spec.code : -1;
            }
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        // Wrapping the Status in a StatusException lets the completion source fail with an
        // ordinary exception.
        StatusException exception = new StatusException(status);
        this.completion.setException(exception);
    }

    @Override
    public final void failWithException(Exception e) {
        this.completion.setException(e);
    }

    @Override
    public final void onCallback(Callback callback, boolean z) {
        byte mode = this.mode;
    }

    @Override
    public final void run(ExecutionContext executionContext) throws DeadObjectException {
        try {
            // A DeadObjectException fails the task and is then rethrown, so the caller sees the
            // lost connection. Other RemoteExceptions and runtime exceptions only fail the task.
            execute(executionContext);
        } catch (DeadObjectException e) {
            failWithStatus(RemoteTask.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            failWithStatus(RemoteTask.toStatus(e));
        } catch (RuntimeException e) {
            this.completion.setException(e);
        }
    }

    public final void execute(ExecutionContext executionContext) throws RemoteException {
        switch (this.mode) {
            case 0: {
                Registration registration = (Registration) this.target;
                RegistrationSpec registrationSpec = registration.spec;
                com.google.android.gms.common.internal.GmsClient client = executionContext.client;
                CompletionSource completion = this.completion;
                // The register call receives both the client and the completion source, so
                // completing the task is up to that call.
                registrationSpec.registerCall.consumer.accept(client, completion);
                ClientKey clientKey = (ClientKey) registrationSpec.holder.key;
                // Only a spec whose holder has a key is recorded, so a keyless registration cannot
                // later be found by an unregister task.
                if (clientKey != null) {
                    executionContext.registrations.put(clientKey, registration);
                }
                return;
            }
            default: {
                // The entry is removed before the call, so a second unregister for the same key
                // finds nothing.
                Registration removed = (Registration) executionContext.registrations.remove((ClientKey) this.target);
                if (removed != null) {
                    com.google.android.gms.common.internal.GmsClient client = executionContext.client;
                    CompletionSource completion = this.completion;
                    ((UnregisterCall) removed.unregistration.call).consumer.accept(client, completion);
                    // Clearing the holder's key after the call detaches the spec from the key it
                    // was registered under.
                    removed.spec.holder.key = null;
                } else {
                    // When the key was not registered, the task completes with false instead of
                    // failing.
                    this.completion.setResult(Boolean.FALSE);
                }
                return;
            }
        }
    }

    /**
     * Shared constructor: stores the completion source and passes the code to RemoteTask, and the
     * other constructors then set mode and target.
     */
    public RemoteTaskImpl(int code, CompletionSource mutableState) {
        super(code);
        this.completion = mutableState;
    }

    /**
     * Register form: base code 3, mode 0, and the target is the Registration to run.
     */
    public RemoteTaskImpl(Registration registration, CompletionSource mutableState) {
        this(3, mutableState);
        this.mode = 0;
        this.target = registration;
    }
}
