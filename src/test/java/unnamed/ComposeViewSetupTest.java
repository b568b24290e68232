/*
 * Runs under Robolectric to check how content gets attached to a host view group. The first call
 * starts the global snapshot setup and registers one apply observer if that had not happened yet.
 * It adds a compose view tagged with its composition and composes the body before the effect. A
 * second call on the same host, once the host knows its view context, reuses the view and
 * composition, and the effect key is not re-run. The test ends by driving the main looper to show
 * that several writes in one batch advance the snapshot id once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pages.ridemap.cycling.R;

@RunWith(RobolectricTestRunner.class)
public class ComposeViewSetupTest {

    /**
     * Each content logs its name and launches an effect under the fixed key "key", so later
     * compositions share that key with the first.
     */
    private static ComposableContent content(List<String> log, String name) {
        return (composer, changed) -> {
            log.add(name);
            EffectRunner.launch((scope, cont) -> log.add("effect"), (Composer) composer, "key");
            return Unit.INSTANCE;
        };
    }

    @Test
    public void setsContentOncePerViewAndKeepsTheComposition() {
        Context context = RuntimeEnvironment.getApplication();
        ComposeHost host = new ComposeHost(context);
        ComposeViewContext viewContext = new ComposeViewContext("parent");
        // The setup may already have run in another test, so the expected observer count depends
        // on this starting flag.
        boolean wasStarted = GlobalSnapshotSetup.started.get();
        int observers = SnapshotGlobals.applyObservers.size();
        List<String> log = new ArrayList<>();

        WrappedComposition first = ComposeViewSetup.setContent(host, viewContext, content(log, "first"));
        assertTrue(GlobalSnapshotSetup.started.get());
        assertEquals(wasStarted ? observers : observers + 1, SnapshotGlobals.applyObservers.size());
        assertEquals(1, host.getChildCount());
        ComposeHostView view = (ComposeHostView) host.getChildAt(0);
        assertSame(first, view.getTag(R.id.wrapped_composition_tag));
        // The effect runs after the body, once the changes are applied.
        assertEquals(Arrays.asList("first", "effect"), log);
        assertFalse(view.composeViewContextIncrementedDuringInit);

        // Without this field set, the second call would not find the existing view and its
        // composition.
        host.composeViewContext = viewContext;
        WrappedComposition second = ComposeViewSetup.setContent(host, viewContext, content(log, "second"));
        assertSame(first, second);
        assertEquals(1, host.getChildCount());
        assertSame(view, host.getChildAt(0));
        assertEquals(wasStarted ? observers : observers + 1, SnapshotGlobals.applyObservers.size());
        // Same effect key: the remembered slot table keeps it from running again.
        assertEquals(Arrays.asList("first", "effect", "second"), log);
        // The reused view context was incremented once, during the view's initialization.
        assertEquals(1, viewContext.count);
        assertTrue(view.composeViewContextIncrementedDuringInit);

        // A host whose first child is some other view gets a compose view added.
        ComposeHost other = new ComposeHost(context);
        other.addView(new View(context));
        ComposeViewSetup.setContent(other, viewContext, content(log, "third"));
        // The existing plain view stays as the first child and the compose view is added next to
        // it.
        assertEquals(2, other.getChildCount());

        // Writes signal the main-thread loop, which advances the snapshot once per batch.
        shadowOf(Looper.getMainLooper()).idle();
        int id = SnapshotGlobals.snapshotId;
        // The observer added by the setup is the most recently registered one.
        ResultCallback observer = (ResultCallback) SnapshotGlobals.applyObservers.get(SnapshotGlobals.applyObservers.size() - 1);
        observer.invoke("a");
        observer.invoke("b");
        shadowOf(Looper.getMainLooper()).idle();
        // Writes "a" and "b" before one idle pass give a single snapshot advance; "c" alone gives
        // the next.
        assertEquals(id + 1, SnapshotGlobals.snapshotId);
        observer.invoke("c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id + 2, SnapshotGlobals.snapshotId);
    }
}
