/*
 * Checks the dispatch task, which runs one of several actions chosen by a byte op code on the two
 * objects it is given. Each test builds a task, runs it and inspects the objects. One checks
 * script evaluation on a web view and lifecycle callback registration. Another checks typeface
 * delivery and one-time provider linking. The second test shows a guard is released even when the
 * wrapped task throws. The last attaches a native component's view into a pending container only
 * when it fits and is not already parented.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void forwardsToTheOperandsOfEachOp() {
        WebView webView = new WebView(activity);
        // Op 6 evaluates the given script on the web view.
        new DispatchTask(webView, "x()", (byte) 6).run();
        assertEquals("x()", shadowOf(webView).getLastEvaluatedJavascript());
        // Op 2 reads document.cookie through the holder's web view for the cookie callback.
        new DispatchTask(new WebViewHolder(webView, null, null, null, 1f, null), new CookieCallback(), (byte) 2).run();
        assertEquals("document.cookie", shadowOf(webView).getLastEvaluatedJavascript());
        HostActivity host = new HostActivity();
        new DispatchTask(host, new LazyValue(null), (byte) 3).run();
        // Op 3 registers a ReadyRunnable as the newest lifecycle callback of the host.
        assertTrue(host.lifecycleRegistry.callbacks.get(host.lifecycleRegistry.callbacks.size() - 1) instanceof ReadyRunnable);
        ArrayList log = new ArrayList();
        new DispatchTask((TypefaceCallback) log::add, Typeface.DEFAULT, (byte) 10).run();
        assertSame(Typeface.DEFAULT, log.get(0));

        DeferredSlot slot = new DeferredSlot(null);
        Provider provider = new Provider();
        // Op 11 links the slot and the provider both ways while the slot is unresolved.
        new DispatchTask(slot, provider, (byte) 11).run();
        assertSame(provider, slot.provider);
        assertSame(slot, provider.slot);
        slot.resolved = true;
        new DispatchTask(slot, new Provider(), (byte) 11).run();
        // Once the slot is resolved, a later provider is ignored and the first stays.
        assertSame(provider, slot.provider);
    }

    @Test
    public void releasesTheGuardWhenTheTaskThrows() {
        int[] released = {0};
        Runnable failing = () -> {
            throw new IllegalStateException("boom");
        };
        // Op 1 runs the task and releases the guard once, and the task's exception still reaches
        // the caller.
        assertThrows(IllegalStateException.class, () -> new DispatchTask((ScopeGuard) () -> released[0]++, failing, (byte) 1).run());
        assertEquals(1, released[0]);
    }

    @Test
    public void attachesTheChildOnlyIntoAShownLargeEnoughContainer() {
        PendingAttachView container = new PendingAttachView(activity);
        activity.setContentView(container);
        // The container is 100 by 100, so minimum widths 50 and 150 fall on either side of it.
        container.layout(0, 0, 100, 100);
        NativeComponent small = component(50);
        NativeComponent large = component(150);
        container.attachPending = true;
        // The wider component is not attached, yet the pending flag is cleared all the same.
        new DispatchTask(container, large, (byte) 5).run();
        assertFalse(container.attachPending);
        assertNull(large.view.getParent());
        new DispatchTask(container, small, (byte) 5).run();
        assertSame(container, small.view.getParent());
        // -1 is MATCH_PARENT, so the attached view fills the container's width.
        assertEquals(-1, small.view.getLayoutParams().width);
        // A child that already has a parent stays where it is.
        new DispatchTask(new PendingAttachView(activity), small, (byte) 5).run();
        assertSame(container, small.view.getParent());
    }

    /**
     * Builds a component whose factory returns a view with the given minimum width and whose two
     * callbacks do nothing.
     */
    NativeComponent component(int minSize) {
        View view = new View(activity);
        view.setMinimumWidth(minSize);
        return new NativeComponent(activity, a -> view, (v, p) -> { }, (v, p) -> { });
    }
}
