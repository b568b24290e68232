package unnamed;

import android.window.OnBackAnimationCallback;

// Used from API 34, where back gestures also report progress; only the completed gesture acts.
public final class BackProgressCallback implements OnBackAnimationCallback {
    public final BackCallbackController controller;

    public BackProgressCallback(BackCallbackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onBackInvoked() {
        controller.onBack.run();
    }
}
