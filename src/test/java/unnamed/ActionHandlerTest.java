/*
 * Checks how ActionHandler behaves for the kind byte passed to its constructor. Kind 2 acts as a
 * factory that builds a native component from a host spec, with update and release callbacks. Kind
 * 3 runs as a composable body that launches slot effects and lays out a child. Kinds 0 and 1
 * restart their composables. The tests drive a Composer directly and inspect its recorded
 * operations and root slots.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    @Test
    public void kind2IsTheIslandFactoryBuildingANativeComponent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View view = new View(activity);
        List<String> log = new ArrayList<>();
        HostSpec spec = a -> {
            assertSame(activity, a);
            return view;
        };
        // Both callbacks append to the log, so the final assertion checks that apply reaches the
        // update callback with the property map and destroy reaches the release callback, in that
        // order.
        ErrorReporter factory = new ActionHandler(spec, (ViewCallbacks) (v, p) -> log.add("update " + p),
                (ViewCallbacks) (v, p) -> log.add("release"), (byte) 2);
        // The factory gets the application context and the activity, and the spec asserts it
        // receives that same activity.
        NativeComponent component = (NativeComponent) factory.invoke(activity.getApplicationContext(), activity);
        assertSame(view, component.view);
        component.apply(Collections.singletonMap("text", "hi"));
        component.destroy();
        assertEquals(List.of("update {text=hi}", "release"), log);
    }

    @Test
    public void defaultKindLaunchesTwoKeyedSlotEffectsAndLaysOutTheChild() {
        List<String> log = new ArrayList<>();
        ContentScope content = (c, f) -> Unit.INSTANCE;
        DeferredSlot slot = new DeferredSlot(content);
        slot.provider = new Provider();
        ChildLayout child = (c, scope, composer, changed) -> log.add("layout");
        ActionHandler body = new ActionHandler(slot, child, null, (byte) 3);
        // Held in an array so the root lambda reads whichever flags the test sets before each
        // compose.
        int[] changed = {0};
        Composer composer = new Composer();
        ErrorReporter root = (c, f) -> body.invoke(c, changed[0]);
        OperationBuffer ops = composer.changeListWriter.changeList.operations;
        MeasureScope effects = new MeasureScope(null);

        composer.compose(root);
        // The first composition records exactly two operations, one for each of the two slot
        // effects.
        assertEquals(2, ops.opCodesSize);
        // Running the operations and then dispatching side effects launches the effects: the slot
        // ends up resolved with its provider cleared, and the child has laid out once.
        ops.executeAndClear(null, null, effects, null);
        effects.dispatchSideEffects();
        assertTrue(slot.resolved);
        assertNull(slot.provider);
        assertEquals(List.of("layout"), log);
        // Root slot 1 is kept so the third compose can check that the same object is still there.
        Object action = composer.root.slots.get(1);

        // Changed flags 2 ("same") let the body skip.
        changed[0] = 2;
        composer.compose(root);
        assertEquals(List.of("layout"), log);

        // Run again with the same slot: the actions are reused and the effects stay launched.
        changed[0] = 0;
        composer.compose(root);
        // No operations are recorded on this pass, so nothing is launched again, while the child
        // still lays out a second time.
        assertEquals(0, ops.opCodesSize);
        assertSame(action, composer.root.slots.get(1));
        assertEquals(List.of("layout", "layout"), log);
    }

    @Test
    public void kinds0And1RestartTheirComposables() {
        List<Object> log = new ArrayList<>();
        DrawHost host = new DrawHost() { };
        ResultCallback props = h -> "props of " + (h == host);
        ResultCallback transition = p -> log.add(p);
        ContentScope content = (c, f) -> log.add("content");
        Composer composer = new Composer();

        // Restarts are forced, so they run even when nothing changed.
        ActionHandler restart0 = new ActionHandler(transition, host, props, 0);
        composer.compose(restart0);
        composer.compose(restart0);
        ActionHandler restart1 = new ActionHandler(content, SlotDefaults.Empty, null, 0);
        Composer composer1 = new Composer();
        composer1.compose(restart1);
        composer1.compose(restart1);
        // Each composer runs its handler twice, so each kind logs two entries, in call order.
        assertEquals(List.of("props of true", "props of true", "content", "content"), log);
        // The restart scope stored in the first root group holds a kind-1 handler whose first
        // argument is the same content lambda.
        ActionHandler next = (ActionHandler) ((Composer.Group) composer1.root.slots.get(0)).scope.block;
        assertEquals(1, next.kind);
        assertSame(content, next.first);
    }
}
