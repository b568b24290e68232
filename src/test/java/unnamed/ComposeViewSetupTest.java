package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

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

        host.composeViewContext = viewContext;
        WrappedComposition second = ComposeViewSetup.setContent(host, viewContext, content(log, "second"));
        assertSame(first, second);
        assertEquals(1, host.getChildCount());
        assertSame(view, host.getChildAt(0));
        assertEquals(wasStarted ? observers : observers + 1, SnapshotGlobals.applyObservers.size());
        // Same effect key: the remembered slot table keeps it from running again.
        assertEquals(Arrays.asList("first", "effect", "second"), log);
        assertEquals(1, viewContext.count);
        assertTrue(view.composeViewContextIncrementedDuringInit);

        // A host whose first child is some other view gets a compose view added.
        ComposeHost other = new ComposeHost(context);
        other.addView(new View(context));
        ComposeViewSetup.setContent(other, viewContext, content(log, "third"));
        assertEquals(2, other.getChildCount());

        // Writes signal the main-thread loop, which advances the snapshot once per batch.
        shadowOf(Looper.getMainLooper()).idle();
        int id = SnapshotGlobals.snapshotId;
        ResultCallback observer = (ResultCallback) SnapshotGlobals.applyObservers.get(SnapshotGlobals.applyObservers.size() - 1);
        observer.invoke("a");
        observer.invoke("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id + 1, SnapshotGlobals.snapshotId);
        observer.invoke("c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id + 2, SnapshotGlobals.snapshotId);
    }

    @Test
    public void recordedNodeChangesEditTheViewTree() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout group = new FrameLayout(context);
        root.addView(group);
        View a = new View(context);
        View b = new View(context);
        View c = new View(context);
        OperationBuffer ops = new OperationBuffer();
        ops.push(PushValuesOp.INSTANCE);
        OperationArgs.setObjects(ops, 0, new Object[]{group});
        ops.push(ListInsertOperation.INSTANCE);
        OperationArgs.setObjects(ops, 0, new IntHolder(0));
        OperationArgs.setObjects(ops, 1, Arrays.asList(a, b, c));
        ops.push(MoveOp.INSTANCE);
        ops.intArgs[ops.intArgsSize - 3] = 2;
        ops.intArgs[ops.intArgsSize - 2] = 0;
        ops.intArgs[ops.intArgsSize - 1] = 1;
        ops.push(RemoveOp.INSTANCE);
        ops.intArgs[ops.intArgsSize - 2] = 1;
        ops.intArgs[ops.intArgsSize - 1] = 1;
        ops.push(SkipOp.INSTANCE);
        ops.intArgs[ops.intArgsSize - 1] = 1;
        RootNodeApplier applier = new RootNodeApplier(root);
        ops.executeAndClear(applier, new ExecutionScope(new int[0], new Object[0]), new MeasureScope(null), null);
        // Inserted a b c, moved c to the front, removed a.
        assertEquals(2, group.getChildCount());
        assertSame(c, group.getChildAt(0));
        assertSame(b, group.getChildAt(1));
        assertSame(root, applier.current);

        // Moving forward lands the children before the child that was at `to`.
        applier.add(group);
        group.addView(a);
        applier.move(0, 3, 2);
        assertSame(a, group.getChildAt(0));
        assertSame(c, group.getChildAt(1));
        assertSame(b, group.getChildAt(2));
    }
}
