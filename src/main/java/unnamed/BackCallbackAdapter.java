/*
 * Platform back callback that runs its controller's onBack on each completed back gesture, so
 * onBack must be set before any gesture arrives.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final BackCallbackController controller;
    public final byte kind;

    public BackCallbackAdapter(BackCallbackController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        controller.onBack.run();
    }
}
