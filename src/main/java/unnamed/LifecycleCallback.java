/*
 * Lifecycle observer whose behavior is chosen by the type byte given at construction, with the
 * target cast to match. Type 0 cancels pending input events on an activity's decor view at stop,
 * and type 1 tears down activity state at destroy. Any other type sets a tracker's started flag at
 * start and clears it at stop.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleCallback implements LifecycleObserver {
    public final byte type;
    public final Object target;

    public LifecycleCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // For types 0 and 1 the target must be a HostActivity, or the cast throws
                // ClassCastException.
                Activity activity = (HostActivity) target;
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = activity.getWindow();
                    View view = null;
                    if (window != null) {
                        // peekDecorView returns null when no decor view exists yet, so none is
                        // created just to cancel events.
                        view = window.peekDecorView();
                    }
                    if (view != null) {
                        view.cancelPendingInputEvents();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                HostActivity componentActivity = (HostActivity) target;
                if (event == LifecycleEvent.ON_DESTROY) {
                    // Drops the context held by the context-aware helper once the activity is
                    // destroyed.
                    componentActivity.contextAwareHelper.context = null;
                    // View models are cleared only on a real destroy, not on a configuration
                    // change, so they survive recreation.
                    if (!componentActivity.isChangingConfigurations()) {
                        componentActivity.getViewModelStore().clear();
                    }
                    DrawCompletionTracker tracker = componentActivity.reportExecutor;
                    Activity trackedActivity = tracker.activity;
                    // The tracker is removed both as a posted runnable and as a draw listener on
                    // the decor view.
                    trackedActivity.getWindow().getDecorView().removeCallbacks(tracker);
                    trackedActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(tracker);
                    return;
                }
                return;
            default:
                // Every other type value lands here, so the target must be a StartedStateTracker.
                StartedStateTracker stateTracker = (StartedStateTracker) target;
                if (event == LifecycleEvent.ON_START) {
                    stateTracker.started = true;
                    return;
                } else if (event == LifecycleEvent.ON_STOP) {
                    stateTracker.started = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
