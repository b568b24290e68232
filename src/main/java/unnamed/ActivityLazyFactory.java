/*
 * Builds one of several objects for a host activity, chosen by the byte kind. Kind 0 reports the
 * activity as fully drawn, kind 1 wraps that action in a reporter, kind 2 registers a registry
 * callback, and kind 3 creates a model factory. Any other kind returns a lazy value, and on API 33
 * or later it also ties that value to the main thread.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Lazy initializers for a host activity, selected by {@code kind}. */
public final class ActivityLazyFactory implements LazyFactory {
    public final byte kind;
    public final HostActivity activity;

    public ActivityLazyFactory(HostActivity hostActivity, byte value) {
        kind = value;
        activity = hostActivity;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0:
                activity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                // The reporter's action is a kind-0 factory on the same activity, so running it
                // calls reportFullyDrawn.
                return new DrawnReporter(activity.reportExecutor, new ActivityLazyFactory(activity, (byte) 0));
            case 2: {
                RegistryCallback callback = new RegistryCallback();
                activity.getOwner().getRegistry().callbacks.add(callback);
                return callback;
            }
            case 3:
                return new ActivityModelFactory(activity.getApplication(), activity,
                        activity.getIntent() != null ? activity.getIntent().getExtras() : null);
            default:
                LazyValue lazyValue = new LazyValue(new ActivityCallbackFactory(activity, (byte) 0));
                // Below API 33 the lazy value is returned with no observer and no posted task.
                if (Build.VERSION.SDK_INT >= 33) {
                    // On the main looper the observer is added at once; from any other thread it
                    // is posted to the main looper instead.
                    if (Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        activity.lifecycleRegistry.addObserver(new ReadyRunnable(lazyValue, activity));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new DispatchTask(activity, lazyValue, (byte) 3));
                    }
                }
                return lazyValue;
        }
    }
}
