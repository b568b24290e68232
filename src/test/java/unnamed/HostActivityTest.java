/*
 * Robolectric tests that check how HostActivity builds its lazily created helpers, how a
 * back-callback controller talks to a dispatcher, and how lifecycle observers follow the activity.
 * Most tests only create the activity without driving it. The last test walks one activity
 * controller through start, stop, start and then stop with destroy, in that order, so each
 * observer sees every transition. The second test relies on the main Looper staying paused until
 * it is idled, so that posted work stays visible as pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * Returns the newest element; newly added observers land at the end, and an empty list would
     * throw IndexOutOfBoundsException.
     */
    private static Object last(List<?> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void lazyInitialisersBuildTheirValues() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        // The byte picks what ActivityLazyFactory builds: here 0 gives Unit, 1 a DrawnReporter, 2
        // a RegistryCallback, 3 an ActivityModelFactory and 4 the back-observer registration.
        assertSame(Unit.INSTANCE, new ActivityLazyFactory(activity, (byte) 0).run());

        DrawnReporter reporter = (DrawnReporter) new ActivityLazyFactory(activity, (byte) 1).run();
        assertSame(activity.reportExecutor, reporter.executor);
        // The reporter's fully-drawn action is itself a kind-0 factory, read back through its kind
        // field.
        assertEquals(0, ((ActivityLazyFactory) reporter.reportFullyDrawn).kind);

        RegistryCallback callback = (RegistryCallback) new ActivityLazyFactory(activity, (byte) 2).run();
        // Building kind 2 also adds the callback to the registry, so the ON_CREATE dispatched next
        // reaches it.
        assertSame(callback, last(activity.lifecycleRegistry.callbacks));
        activity.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        assertSame(LifecycleEvent.ON_CREATE, callback.lastEvent);

        // Without intent extras the model factory gets null default args; with a "route" extra of
        // 5, the same key reads back as 5.
        assertNull(((ActivityModelFactory) new ActivityLazyFactory(activity, (byte) 3).run()).defaultArgs);
        HostActivity withExtras = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("route", 5)).get();
        ActivityModelFactory factory = (ActivityModelFactory) new ActivityLazyFactory(withExtras, (byte) 3).run();
        assertEquals(5, factory.defaultArgs.getInt("route"));
    }

    @Test
    public void offTheMainThreadTheBackObserverIsAddedByAPost() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
        int before = activity.lifecycleRegistry.callbacks.size();
        // The factory runs on a plain worker thread; join makes sure it has finished before the
        // observer count is compared.
        Thread worker = new Thread(() -> new ActivityLazyFactory(activity, (byte) 4).run());
        worker.start();
        worker.join();
        // The count is unchanged until the main Looper runs, which shows that the observer was
        // posted rather than added inline.
        assertEquals(before, activity.lifecycleRegistry.callbacks.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(last(activity.lifecycleRegistry.callbacks) instanceof ReadyRunnable);
    }

    @Test
    public void backCallbackRegistersOncePerChange() {
        List<Object> calls = new ArrayList<>();
        // The fake dispatcher records priority then callback for each register, and the callback
        // alone for each unregister, so the flat list keeps the exact call order.
        OnBackInvokedDispatcher dispatcher = new OnBackInvokedDispatcher() {
            @Override
            public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                calls.addAll(Arrays.asList(priority, callback));
            }

            @Override
            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
                calls.add(callback);
            }
        };
        BackCallbackController controller = new BackCallbackController(dispatcher, 7);
        // Only changes of state reach the dispatcher: false to true registers with priority 7
        // once, true to false unregisters once, and the repeated and starting values add nothing.
        controller.setEnabled(false);
        controller.setEnabled(true);
        controller.setEnabled(true);
        controller.setEnabled(false);
        controller.setEnabled(false);
        assertEquals(Arrays.asList(7, controller.callback, controller.callback), calls);
        assertTrue(controller.callback instanceof BackProgressCallback);
    }

    @Test
    public void lifecycleCallbacksFollowTheActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
        HostActivity activity = controller.get();
        StartedStateTracker tracker = new StartedStateTracker();
        // A kind-2 LifecycleCallback copies the started state into the tracker.
        activity.lifecycleRegistry.addObserver(new LifecycleCallback(tracker, (byte) 2));
        controller.start();
        assertTrue(tracker.started);
        controller.stop();
        assertFalse(tracker.started);
        // A late observer hears the start it missed.
        controller.start();
        StartedStateTracker late = new StartedStateTracker();
        // Adding an observer while the activity is started is expected to catch it up at once.
        activity.lifecycleRegistry.addObserver(new LifecycleCallback(late, (byte) 2));
        assertTrue(late.started);

        activity.viewModelStore.put("model", "kept");
        // During a configuration change the models stay.
        ReflectionHelpers.setField(activity, "mChangingConfigurations", true);
        new LifecycleCallback(activity, (byte) 1).onStateChanged(activity, LifecycleEvent.ON_DESTROY);
        assertEquals(1, activity.viewModelStore.size());
        ReflectionHelpers.setField(activity, "mChangingConfigurations", false);

        // The context is set first so that the null seen after destroy proves destroy cleared it,
        // along with the model store.
        activity.contextAwareHelper.context = activity;
        controller.stop().destroy();
        assertNull(activity.contextAwareHelper.context);
        assertTrue(activity.viewModelStore.isEmpty());
    }
}
