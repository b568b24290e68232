/*
 * Wraps a single back-invoked callback and registers it with the dispatcher when enabled, then
 * unregisters it when disabled. The registered flag makes repeated setEnabled calls with an
 * unchanged value do nothing.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** Registers or unregisters one back-invoked callback with the dispatcher as it is enabled. */
public final class BackCallbackController extends BackCallback {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;
    /**
     * True exactly between a register call and the matching unregister call.
     */
    public boolean registered;

    public BackCallbackController(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        // API level 33 gets a separate callback implementation.
        callback = Build.VERSION.SDK_INT == 33
            ? new BackCallbackAdapter(this, (byte) 1)
            : new BackProgressCallback(this);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        OnBackInvokedCallback onBackInvokedCallback = callback;
        // Enabling while already registered, or disabling while unregistered, falls through both
        // branches and does nothing.
        if (enabled && !this.registered) {
            dispatcher.registerOnBackInvokedCallback(priority, onBackInvokedCallback);
            this.registered = true;
        } else if (!enabled && this.registered) {
            dispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
            this.registered = false;
        }
    }
}
