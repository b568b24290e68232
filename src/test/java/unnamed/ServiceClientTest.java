/*
 * Robolectric tests for service client pieces. An AccountAccessRequest is written to and read back
 * from a Parcel and compared, and RemoteTaskImpl tasks register and unregister a listener in an
 * ExecutionContext or fail with mapped errors. A ConnectionSupervisor is driven through its
 * handler messages to check timeouts and idle unbinding. Each test builds its own context from the
 * application on the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    /**
     * A binder in this process with the account accessor descriptor; it handles no transaction,
     * and being local it comes back from a Parcel as the same object.
     */
    static final class LocalAccessor extends BinderStub implements AccountAccessor {
        LocalAccessor() {
            super("com.google.android.gms.common.internal.IAccountAccessor", (byte) 0);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            return false;
        }
    }

    private static ExecutionContext context() {
        Application app = RuntimeEnvironment.getApplication();
        // Wraps a NotificationTelemetryClient on the main looper so tasks have a client to pass to
        // their calls.
        return new ExecutionContext(new NotificationTelemetryClient(app, Looper.getMainLooper(), 0, null, null, null));
    }

    @Test
    public void accountAccessRequestSurvivesAParcel() {
        LocalAccessor accessor = new LocalAccessor();
        AccountAccessRequest request = new AccountAccessRequest(2, accessor, new Account(0), true, false);
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The trailing int checks that reading consumes exactly what writeToParcel wrote.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        AccountAccessRequest back = AccountAccessRequest.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.version);
        assertSame(accessor, back.accountAccessor);
        assertTrue(back.useDefault);
        assertFalse(back.useCache);
        assertEquals(request, back);
        // The reader stops at the object's end.
        assertEquals(99, parcel.readInt());
    }

    @Test
    public void accountAccessRequestEquality() {
        Account ok = new Account(0);
        // Version and both flags differ, yet the requests are equal; only the account sets them
        // apart in the next line.
        assertEquals(new AccountAccessRequest(1, null, ok, true, true), new AccountAccessRequest(2, null, new Account(0), false, false));
        assertNotEquals(new AccountAccessRequest(1, null, ok, true, true), new AccountAccessRequest(1, null, new Account(4), true, true));
        // A binder of another process is wrapped in a new proxy on each side, so the two differ.
        IBinder remote = new Binder();
        assertNotEquals(new AccountAccessRequest(1, remote, ok, true, true), new AccountAccessRequest(1, remote, ok, true, true));
        // With a null account on the receiving side, equals throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new AccountAccessRequest(1, null, null, true, true).equals(new AccountAccessRequest(1, null, ok, true, true)));
    }

    @Test
    public void remoteTaskRegistersAndUnregistersAListener() throws Exception {
        List<String> calls = new ArrayList<>();
        ExecutionContext context = context();
        ClientKey key = new ClientKey();
        // Runnable::run runs listener callbacks on the calling thread.
        ExecutorListenerHolder holder = new ExecutorListenerHolder(Runnable::run, "listener", key);
        Registration registration = new Registration(
                new RegistrationSpec(7, new RegisterCall((client, source) -> {
                    calls.add("register");
                    source.setResult(Boolean.TRUE);
                }), holder),
                new Unregistration(new UnregisterCall((client, source) -> {
                    assertSame(context.client, client);
                    calls.add("unregister");
                    source.setResult(Boolean.TRUE);
                })));
        CompletionSource registered = new CompletionSource();
        RemoteTaskImpl register = new RemoteTaskImpl(registration, registered);
        // A registration task reports the code from its RegistrationSpec.
        assertEquals(7, register.getRegistrationCode(context));
        // Runs the register call, which completes the source with TRUE, and stores the
        // registration under the holder's key.
        register.run(context);
        assertSame(registration, context.registrations.get(key));
        assertEquals(Boolean.TRUE, registered.task.getResult());

        // Built from the key alone, this task finds the stored registration, so it can run and
        // reports its code 7.
        RemoteTaskImpl unregister = new RemoteTaskImpl(key, new CompletionSource());
        assertTrue(unregister.canExecute(context));
        assertEquals(7, unregister.getRegistrationCode(context));
        // The unregister call gets the context's client, then the entry is removed and the
        // holder's key is cleared.
        unregister.run(context);
        assertTrue(context.registrations.isEmpty());
        assertNull(holder.key);

        CompletionSource again = new CompletionSource();
        RemoteTaskImpl repeated = new RemoteTaskImpl(key, again);
        // With nothing registered under the key, the task cannot execute, reports −1, and its run
        // completes with FALSE without calling either call, as the calls list shows.
        assertFalse(repeated.canExecute(context));
        assertEquals(-1, repeated.getRegistrationCode(context));
        repeated.run(context);
        assertEquals(Boolean.FALSE, again.task.getResult());
        assertEquals(Arrays.asList("register", "unregister"), calls);
    }

    private static CompletionSource runFailing(ExecutionContext context, RemoteCall call) throws DeadObjectException {
        CompletionSource source = new CompletionSource();
        // Code 3, a holder with no listener or key, and no unregistration; only the register call
        // runs.
        RegistrationSpec spec = new RegistrationSpec(3, new RegisterCall(call), new ExecutorListenerHolder(Runnable::run, null, null));
        new RemoteTaskImpl(new Registration(spec, null), source).run(context);
        return source;
    }

    @Test
    public void remoteTaskFailures() throws Exception {
        ExecutionContext context = context();
        CompletionSource remote = runFailing(context, (client, source) -> {
            throw new RemoteException("boom");
        });
        StatusException status = (StatusException) remote.task.getException();
        // A RemoteException becomes a StatusException whose message joins the status code, the
        // exception's simple class name and its message.
        assertEquals(19, status.status.getStatusCode());
        assertEquals("19: RemoteException: boom", status.getMessage());

        IllegalStateException bug = new IllegalStateException();
        // A runtime exception fails the task with that same object.
        assertSame(bug, runFailing(context, (client, source) -> {
            throw bug;
        }).task.getException());

        // A dead service fails the task and is also thrown on.
        assertThrows(DeadObjectException.class, () -> runFailing(context, (client, source) -> {
            throw new DeadObjectException();
        }));
        // None of the failing registrations was stored.
        assertTrue(context.registrations.isEmpty());
    }

    @Test
    public void supervisorTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionSupervisor supervisor = new ConnectionSupervisor(app);
        ConnectionKey key = new ConnectionKey("com.example.START", "com.example");
        ConnectionState state = new ConnectionState(supervisor, key);
        // The state is put in the map directly, marked bound with activeState 3, so the handler
        // finds it.
        supervisor.connections.put(key, state);
        // Another connection state serves as a client that records the name it is told.
        ConnectionState client = new ConnectionState(supervisor, new ConnectionKey("client", null));
        state.clients.add(client);
        state.bound = true;
        state.activeState = 3;

        // Message 1 is the timeout: each client is told a component name with class unknown,
        // activeState drops to 2, and a line is logged.
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(1, key));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName("com.google.android.gms", "unknown"), client.componentName);
        assertEquals(2, state.activeState);
        // Cleared so the assertNull below shows that the later timeout told the client nothing.
        client.componentName = null;
        assertEquals("Timeout waiting for ServiceConnection callback com.example.START",
                ShadowLog.getLogsForTag("GmsClientSupervisor").get(0).msg);
        // Once no longer binding, a late timeout does nothing.
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(1, key));
        // An idle check with clients left keeps the connection.
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, key));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(client.componentName);
        assertSame(state, supervisor.connections.get(key));

        // With no clients, an idle check removes the connection, marks it unbound and unbinds the
        // state as its ServiceConnection.
        state.clients.clear();
        supervisor.handler.sendMessage(supervisor.handler.obtainMessage(0, key));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(supervisor.connections.isEmpty());
        assertFalse(state.bound);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(state));
        // A message with code 2, which the callback does not handle, returns false.
        assertFalse(new ConnectionTimeoutCallback(supervisor).handleMessage(Message.obtain(null, 2)));
    }
}
