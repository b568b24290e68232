/*
 * Drives NativeIslandsController through its static parsers and its handlers, as a router would,
 * against a Robolectric activity whose root holds a WebView. Every island type uses one factory
 * whose NativeComponent builds a plain View. The update callback records each property map in
 * applied, and released views are listed in released. Reply implements all three callbacks, so a
 * test reads the error text, success count and result of one call. Commands and scroll offsets
 * that arrive before their layout are held and replayed when that layout installs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Drives the controller as MessageRouter does: parse, then handle or apply, on real views.
@RunWith(RobolectricTestRunner.class)
public class NativeIslandsControllerTest {

    /**
     * Keeps the data of each event posted to the owner; any event not named islandError fails the
     * test at once.
     */
    static final class Owner implements HostOwner {
        final List<JSONObject> errors = new ArrayList<>();

        @Override
        public void postEvent(String event, JSONObject data) {
            assertEquals("islandError", event);
            errors.add(data);
        }
    }

    /**
     * Stores the last error as "code: message" and counts successes. resulted tells a null result
     * apart from no result at all.
     */
    static final class Reply implements ErrorCallback, SuccessCallback, ResultCallback {
        String error;
        int successes;
        boolean resulted;
        Object result;

        @Override
        public void reportError(String code, String message) {
            error = code + ": " + message;
        }

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public Object invoke(Object value) {
            resulted = true;
            result = value;
            return Unit.INSTANCE;
        }
    }

    // Every island type builds a plain View and records what it was given.
    static final Map<View, List<Map>> applied = new HashMap<>();
    static final List<View> released = new ArrayList<>();
    static final HostSpec SPEC = View::new;
    /**
     * A map holding the key fail makes the update throw, which forces a handler failure. Any other
     * map is copied, so later changes to the caller's map leave the record as it was.
     */
    static final ViewCallbacks UPDATE = (view, properties) -> {
        if (properties.containsKey("fail")) {
            throw new IllegalStateException("boom");
        }
        applied.computeIfAbsent(view, v -> new ArrayList<>()).add(new HashMap(properties));
    };
    static final ViewCallbacks RELEASE = (view, properties) -> released.add(view);

    Activity activity;
    FrameLayout root;
    WebView webView;
    Owner owner;
    NativeIslandsController ctl;

    @Before
    public void setUp() {
        // These collections are static, so they are emptied here to keep one test's views out of
        // the next.
        applied.clear();
        released.clear();
        ErrorReporter factory = (context, act) -> new NativeComponent((Activity) act, SPEC, UPDATE, RELEASE);
        // Both types share the factory and differ only in the last SurfacePolicy flag;
        // islandsThatCannotMountBecomePlaceholders shows which pay islands fail to mount.
        SurfacePolicies.INSTANCE.register("map", new SurfacePolicy(factory, true, false));
        SurfacePolicies.INSTANCE.register("pay", new SurfacePolicy(factory, true, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        webView = new WebView(activity);
        // The WebView is the root's only child; the dispose check later expects the root to be
        // back at one child.
        root.addView(webView);
        activity.setContentView(root);
        owner = new Owner();
        ctl = start();
    }

    NativeIslandsController start() {
        NativeIslandsController controller = new NativeIslandsController(owner);
        // The controller reaches its WebView and activity through these weak references, which the
        // test fills in directly.
        controller.webViewRef = new WeakReference<>(webView);
        controller.activityRef = new WeakReference<>(activity);
        // As the host's onResume does.
        controller.setResumed(true);
        return controller;
    }

    /**
     * extra is spliced in before the closing brace, so it must begin with a comma. Every island
     * gets a 100 by 50 rect at the origin in the overlay plane.
     */
    static JSONObject island(String id, String type, String extra) throws Exception {
        return new JSONObject("{\"id\":\"" + id + "\",\"type\":\"" + type
                + "\",\"rect\":{\"x\":0,\"y\":0,\"w\":100,\"h\":50},\"plane\":\"overlay\"" + extra + "}");
    }

    /**
     * order lists the ids in argument order. Exclusions, cutouts and scroll containers start empty
     * so tests can put their own.
     */
    static JSONObject layout(long seq, JSONObject... islands) throws Exception {
        JSONArray components = new JSONArray();
        JSONArray order = new JSONArray();
        for (JSONObject island : islands) {
            components.put(island);
            order.put(island.getString("id"));
        }
        return new JSONObject().put("layoutSeq", seq).put("components", components).put("order", order)
                .put("exclusions", new JSONObject()).put("cutouts", new JSONObject()).put("scrollContainers", new JSONArray());
    }

    /**
     * A parse failure reports through reply and returns null. Only a parsed layout is applied,
     * stamped with the current nanoTime.
     */
    Reply applyLayout(NativeIslandsController controller, JSONObject json) {
        Reply reply = new Reply();
        NILayout layout = NativeIslandsController.parseLayout(json, reply);
        if (layout != null) {
            controller.applyLayout(layout, System.nanoTime(), reply, reply);
        }
        return reply;
    }

    /**
     * A command the parser rejects never reaches handleCommand; either way its outcome is read
     * from the one Reply.
     */
    Reply command(String json) throws Exception {
        Reply reply = new Reply();
        NativeCommand command = NativeIslandsController.parseCommand(new JSONObject(json), reply);
        if (command != null) {
            ctl.handleCommand(command, reply, reply);
        }
        return reply;
    }

    Reply command(String island, String type, String method, String rest) throws Exception {
        return command("{\"island\":\"" + island + "\",\"islandType\":\"" + type + "\",\"method\":\"" + method + "\"" + rest + "}");
    }

    Reply offsets(String json) throws Exception {
        Reply reply = new Reply();
        DragInput request = NativeIslandsController.parseScrollRequest(new JSONObject(json), reply);
        if (request != null) {
            ctl.applyScrollOffsets(request, System.nanoTime(), reply, reply);
        }
        return reply;
    }

    /**
     * Returns null both when no record exists and when the record holds no component.
     */
    NativeComponent component(NativeIslandsController controller, String id) {
        ComponentRecord record = (ComponentRecord) controller.registry.records.get(id);
        return record == null ? null : record.component;
    }

    /**
     * A view the update callback never reached yields an empty list instead of null.
     */
    static List<Map> appliedTo(NativeComponent component) {
        return applied.getOrDefault(component.view, new ArrayList<>());
    }

    @Test
    public void commandsReachMountedComponentsAndWaitForLayout() throws Exception {
        // Applying a layout answers through the result callback, so resulted is set even before
        // any command.
        assertTrue(applyLayout(ctl, layout(1, island("a", "map", ""))).resulted);
        NativeComponent a = component(ctl, "a");
        assertNotNull(a);
        // A resumed controller resumes the components its layouts mount.
        assertTrue(a.lifecycle.resumed);

        assertEquals(1, command("a", "map", "create", ",\"instance\":1,\"params\":{\"z\":1}").successes);
        assertEquals(1, command("a", "map", "update", ",\"params\":{\"b\":2}").successes);
        // Both create and update reached the view, and the update's map holds two entries although
        // its params hold only b.
        assertEquals(2, appliedTo(a).size());
        assertEquals(2, appliedTo(a).get(1).size());

        // b is not in the layout yet: the command waits and is replayed when a layout mounts b.
        Reply queued = command("b", "map", "create", ",\"instance\":1,\"params\":{\"q\":3}");
        assertEquals(1, queued.successes);
        assertNull(component(ctl, "b"));
        // The second layout keeps a mounted and mounts b, which replays the queued create with its
        // params.
        applyLayout(ctl, layout(2, island("a", "map", ""), island("b", "map", "")));
        NativeComponent b = component(ctl, "b");
        assertEquals(1, appliedTo(b).size());
        assertEquals(3, appliedTo(b).get(0).get("q"));
        assertSame(a, component(ctl, "a"));
    }

    @Test
    public void commandErrorsAreReported() throws Exception {
        applyLayout(ctl, layout(1, island("a", "map", "")));
        // Each of these is refused with a code passed to reportError, and the view receives
        // nothing.
        assertEquals("invalid_request: component type does not match its registered layout type",
                command("a", "list", "update", "").error);
        assertEquals("unknown_command: 'delete' is not a supported native component command",
                command("a", "map", "delete", "").error);
        assertEquals("invalid_request: command params must be an object",
                command("a", "map", "update", ",\"params\":5").error);
        // The command is built directly so its params can hold NaN. The check rejects it as not
        // JSON-compatible, counts no success and never calls update.
        HashMap params = new HashMap();
        params.put("x", Double.NaN);
        Reply nonJson = new Reply();
        ctl.handleCommand(new NativeCommand("a", "map", "update", params, null), nonJson, nonJson);
        assertEquals("invalid_request: command params must be JSON-compatible", nonJson.error);
        assertEquals(0, nonJson.successes);
        assertTrue(appliedTo(component(ctl, "a")).isEmpty());

        // After dispose a command is answered with internal_error.
        ctl.dispose();
        assertEquals("internal_error: Native Islands controller is disposed.",
                command("a", "map", "update", "").error);
    }

    @Test
    public void layoutHandsViewsOverByPortalAndDestroysLeavers() throws Exception {
        applyLayout(ctl, layout(1, island("a", "map", ",\"portal\":\"p\"")));
        NativeComponent a = component(ctl, "a");
        command("a", "map", "create", ",\"instance\":1,\"params\":{\"z\":1}");
        Object view = ctl.nativeHost.islandViews.get("a");

        // Islands sharing portal p keep one component across layouts: a's component, view and last
        // args move to b, and nothing is released.
        applyLayout(ctl, layout(2, island("b", "map", ",\"portal\":\"p\"")));
        assertSame(a, component(ctl, "b"));
        assertNull(ctl.registry.records.get("a"));
        assertSame(view, ctl.nativeHost.islandViews.get("b"));
        assertFalse(ctl.nativeHost.islandViews.containsKey("a"));
        assertEquals(1, ((ComponentRecord) ctl.registry.records.get("b")).lastArgs.get("z"));
        assertTrue(released.isEmpty());

        // Without a portal nothing is handed over: c gets a new component and b is destroyed.
        applyLayout(ctl, layout(3, island("c", "map", "")));
        assertTrue(component(ctl, "c") != a);
        // b's view was released exactly once when b left the layout, and only c's view remains in
        // the host.
        assertEquals(1, released.size());
        assertSame(a.view, released.get(0));
        assertNull(ctl.registry.records.get("b"));
        assertEquals(1, ctl.nativeHost.islandViews.size());
    }

    @Test
    public void islandsThatCannotMountBecomePlaceholders() throws Exception {
        // u has an unregistered type and p is a pay island in the underlay plane. q has an
        // exclusion with a matching cutout, and r has an exclusion without one.
        JSONObject json = layout(1, island("u", "foo", ""), island("p", "pay", ",\"plane\":\"underlay\""),
                island("q", "pay", ""), island("r", "pay", ""));
        JSONObject region = new JSONObject("{\"rect\":{\"x\":0,\"y\":0,\"w\":5,\"h\":5}}");
        json.put("exclusions", new JSONObject().put("q", new JSONArray().put(region)).put("r", new JSONArray().put(region)));
        json.put("cutouts", new JSONObject().put("q", new JSONArray().put(region)));
        applyLayout(ctl, json);

        assertNull(component(ctl, "u"));
        assertNull(component(ctl, "p"));
        assertNotNull(component(ctl, "q"));
        assertNull(component(ctl, "r"));
        // Every island stays in the installed layout with an active flag, whether it mounted or
        // not.
        Map<String, Boolean> active = new HashMap<>();
        for (Object item : ctl.lastLayout.components) {
            active.put(((IslandComponent) item).componentId, ((IslandComponent) item).active);
        }
        assertEquals(4, active.size());
        assertFalse(active.get("u"));
        assertFalse(active.get("p"));
        assertTrue(active.get("q"));
        assertFalse(active.get("r"));
        // Three events, one for each island that did not mount.
        assertEquals(3, owner.errors.size());
        assertEquals("unknown_type: foo", owner.errors.get(0).getString("reason"));
        assertTrue(owner.errors.get(1).getString("reason").startsWith("unsupported_surface: "));
    }

    @Test
    public void staleLayoutsChangeNothing() throws Exception {
        Reply first = applyLayout(ctl, layout(5, island("a", "map", "")).put("sentAt", 1000.0));
        // With sentAt set, the result is a Double. A layout with the same layoutSeq of 5 is stale:
        // it gets a null result and changes neither lastLayout nor the components.
        assertTrue(first.result instanceof Double);
        NILayout installed = ctl.lastLayout;
        Reply stale = applyLayout(ctl, layout(5, island("b", "map", "")));
        assertTrue(stale.resulted);
        assertNull(stale.result);
        assertSame(installed, ctl.lastLayout);
        assertNull(component(ctl, "b"));
        // The generation format is fixed by the session.
        assertEquals("invalid_request: layout generation format does not match the rest of this session",
                applyLayout(ctl, layout(-1)).error);
    }

    /**
     * A 300 by 600 viewport at the origin over content 300 wide and 2000 tall.
     */
    static String container(String id) {
        return "{\"id\":\"" + id + "\",\"rect\":{\"x\":0,\"y\":0,\"w\":300,\"h\":600},\"contentWidth\":300,\"contentHeight\":2000}";
    }

    /**
     * Reads the offset the host's node holds for the container, which is what each offsets call
     * changes.
     */
    float offsetY(String id) {
        return ((NIScrollContainer) ctl.nativeHost.scrollOffsets.nodes.get(id)).offsetY;
    }

    @Test
    public void scrollOffsetsAreAppliedStaleHeldOrRefused() throws Exception {
        // Before any host exists, offsets are held and applied by the layout that installs.
        assertEquals(1, offsets("{\"sequence\":1,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":40}],\"settled\":true}").successes);
        // Installing this layout applies the y of 40 that was held.
        applyLayout(ctl, layout(1).put("scrollContainers", new JSONArray().put(new JSONObject(container("s")))));
        assertEquals(40f, offsetY("s"), 0f);

        assertEquals(1, offsets("{\"sequence\":2,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":90}],\"settled\":true}").successes);
        assertEquals(90f, offsetY("s"), 0f);
        // Stale: a sequence not newer than the applied one succeeds and changes nothing.
        assertEquals(1, offsets("{\"sequence\":2,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":5}],\"settled\":true}").successes);
        assertEquals(90f, offsetY("s"), 0f);
        // Held: offsets for a newer layout wait for it.
        assertEquals(1, offsets("{\"sequence\":3,\"layoutSeq\":2,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":300}],\"settled\":true}").successes);
        assertEquals(90f, offsetY("s"), 0f);
        applyLayout(ctl, layout(2).put("scrollContainers", new JSONArray().put(new JSONObject(container("s")))));
        // Installing layout 2 applies the offset held from sequence 3.
        assertEquals(300f, offsetY("s"), 0f);

        // An unknown container is refused, and so is a negative layoutSeq, because the positive
        // sequences above fixed the session's format.
        assertEquals("invalid_request: scroll offsets reference unknown scroll container 'x'",
                offsets("{\"sequence\":4,\"layoutSeq\":2,\"offsets\":[{\"id\":\"x\",\"x\":0,\"y\":1}]}").error);
        assertEquals("invalid_request: scroll offsets must use the same generation format as this session",
                offsets("{\"sequence\":5,\"layoutSeq\":-1,\"offsets\":[]}").error);
    }

    @Test
    public void heldOffsetsRefusedByTheirLayoutBecomeIslandErrors() throws Exception {
        // When layout 1 installs, it lacks the container this held request names, so the refusal
        // goes to the owner as an islandError event.
        offsets("{\"sequence\":1,\"layoutSeq\":1,\"offsets\":[{\"id\":\"gone\",\"x\":0,\"y\":1}]}");
        applyLayout(ctl, layout(1));
        assertEquals(1, owner.errors.size());
        assertEquals("invalid_request: scroll offsets reference unknown scroll container 'gone'",
                owner.errors.get(0).getString("reason"));
    }

    @Test
    public void movingOffsetsAreCarriedForwardUntilSettled() throws Exception {
        applyLayout(ctl, layout(1, island("a", "map", "")).put("sentAt", 1000.0)
                .put("scrollContainers", new JSONArray().put(new JSONObject(container("s")))));
        // Samples the frame clock now, so the requests can carry sentAt stamps 20 and 10 ms
        // earlier.
        double now = ctl.frameClock.sample(System.nanoTime());
        offsets("{\"sequence\":1,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":0}],\"sentAt\":" + (now - 20) + "}");
        offsets("{\"sequence\":2,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":10}],\"sentAt\":" + (now - 10) + "}");
        // Two samples 10 ms apart moving y from 0 to 10 give 10 / 10 = 1 px per ms.
        ScrollTrack track = (ScrollTrack) ctl.offsetTracker.tracks.get("s");
        assertEquals(1.0f, track.velocityY, 0.01f);
        // Applied carried forward to now: about 10 ms at 1 px/ms past the last sample.
        assertTrue(offsetY("s") >= 19f);
        // While the track moves, a ticker keeps advancing the offset.
        assertTrue(ctl.offsetTracker.ticker.running);
        // A settled request stops the animation and pins the offset to its exact y of 50.
        offsets("{\"sequence\":3,\"layoutSeq\":1,\"offsets\":[{\"id\":\"s\",\"x\":0,\"y\":50}],\"settled\":true,\"sentAt\":" + now + "}");
        assertFalse(((ScrollTrack) ctl.offsetTracker.tracks.get("s")).isAnimating());
        assertEquals(50f, offsetY("s"), 0f);
    }

    @Test
    public void lifecycleResumePauseDisposeAndReset() throws Exception {
        applyLayout(ctl, layout(1, island("a", "map", "")));
        NativeComponent a = component(ctl, "a");
        // Pausing and resuming the controller reaches the mounted component's lifecycle.
        ctl.setResumed(false);
        assertFalse(a.lifecycle.resumed);
        ctl.setResumed(true);
        assertTrue(a.lifecycle.resumed);

        // The host's visibility listener reaches the island's component.
        ctl.nativeHost.webViewHolder.visibilityListener.onVisibilityChanged("a", true);
        assertTrue(a.lifecycle.visible);

        // Navigation (DispatchTask op 7) destroys the islands and resets the session.
        final int[] completed = {0};
        new DispatchTask(ctl, (CompletionCallback) () -> completed[0]++, (byte) 7).run();
        assertEquals(1, completed[0]);
        assertTrue(a.lifecycle.destroyed);
        assertTrue(ctl.registry.records.isEmpty());
        // The reset leaves the frame clock at an infinite lastTime and clears the generation
        // format. A negative layoutSeq is then accepted, where staleLayoutsChangeNothing refused
        // it.
        assertTrue(Double.isInfinite(ctl.frameClock.lastTime));
        assertNull(applyLayout(ctl, layout(-1)).error);

        applyLayout(ctl, layout(-1, island("b", "map", "")));
        NativeComponent b = component(ctl, "b");
        // Dispose destroys b, drops the host and leaves the root with one child. A second dispose
        // releases nothing more, so the two released views are a's from navigation and b's from
        // this dispose.
        ctl.dispose();
        assertTrue(b.lifecycle.destroyed);
        assertNull(ctl.nativeHost);
        assertEquals(1, root.getChildCount());
        ctl.dispose();
        assertEquals(2, released.size());
    }

    @Test
    public void oneErrorEventPerIslandUntilPruned() throws Exception {
        // This create for u is held before u's layout, and its instance 3 is attached to the error
        // event when mounting fails.
        command("u", "foo", "create", ",\"instance\":3");
        applyLayout(ctl, layout(1, island("u", "foo", "")));
        assertEquals(1, owner.errors.size());
        assertEquals(3, owner.errors.get(0).getInt("instance"));
        // Reapplying the still-failing u posts no second event, and a command for it reports the
        // mount failure.
        applyLayout(ctl, layout(2, island("u", "foo", "")));
        assertEquals(1, owner.errors.size());
        assertEquals("handler_failed: native component failed to mount",
                command("u", "foo", "update", "").error);
        // A layout without u prunes it, so u's return posts a fresh event without the held
        // command's instance.
        applyLayout(ctl, layout(3));
        applyLayout(ctl, layout(4, island("u", "foo", "")));
        assertEquals(2, owner.errors.size());
        assertFalse(owner.errors.get(1).has("instance"));
    }

    @Test
    public void failingOrRecreatedComponentsAreTornDown() throws Exception {
        applyLayout(ctl, layout(1, island("a", "map", "")));
        NativeComponent first = component(ctl, "a");
        command("a", "map", "create", ",\"instance\":1,\"params\":{\"z\":1}");
        // A create with another instance rebuilds the component and destroys the old one.
        command("a", "map", "create", ",\"instance\":2,\"params\":{\"z\":2}");
        NativeComponent second = component(ctl, "a");
        assertTrue(second != first);
        assertTrue(first.lifecycle.destroyed);
        assertEquals(2, appliedTo(second).get(0).get("z"));

        // The fail key makes UPDATE throw. The component is destroyed and removed along with its
        // view, and the reply and the owner's event carry the same reason.
        Reply failed = command("a", "map", "update", ",\"params\":{\"fail\":true}");
        assertEquals("handler_failed: boom", failed.error);
        assertEquals(0, failed.successes);
        assertTrue(second.lifecycle.destroyed);
        assertNull(component(ctl, "a"));
        assertFalse(ctl.nativeHost.islandViews.containsKey("a"));
        assertEquals(1, owner.errors.size());
        assertEquals("handler_failed: boom", owner.errors.get(0).getString("reason"));
    }

    @Test
    public void malformedLayoutsAreRefused() throws Exception {
        // One Reply serves all three parses, so each assertion reads the error of the parse just
        // before it.
        Reply bad = new Reply();
        assertNull(NativeIslandsController.parseLayout(layout(1).put("canvasColor", "#FFF"), bad));
        assertEquals("invalid_request: applyLayout canvasColor must be an opaque hex color", bad.error);
        assertNull(NativeIslandsController.parseLayout(layout(1).put("motions", new JSONArray()), bad));
        assertEquals("invalid_request: applyLayout motions require sentAt", bad.error);
        // An island holding only a type is reported as malformed, with the parser's detail
        // appended.
        assertNull(NativeIslandsController.parseLayout(layout(1).put("components", new JSONArray("[{\"type\":\"map\"}]")), bad));
        assertTrue(bad.error.startsWith("invalid_request: applyLayout is malformed: "));
    }
}
