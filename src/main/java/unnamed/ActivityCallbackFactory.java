package unnamed;

import android.window.OnBackInvokedDispatcher;

// Kind 0 builds the activity's back controller; kind 1 is what a back gesture does: close the activity.
public final class ActivityCallbackFactory implements LazyFactory {
    public final HostActivity activity;
    public final byte kind;

    public ActivityCallbackFactory(HostActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        if (kind == 0) {
            BackCallbackController controller = new BackCallbackController(activity.getOnBackInvokedDispatcher(),
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT);
            controller.onBack = new ActivityCallbackFactory(activity, (byte) 1);
            return controller;
        }
        activity.finish();
        return Unit.INSTANCE;
    }
}
