/*
 * Exercises TaggedHolder instances built with different constructor arguments in many roles. These
 * include routing page messages, parsing path data, routing touch gestures, tracking pointers,
 * keeping scroll samples, applying window insets, handling menu clicks and closes, dispatching
 * hover after a delay, reporting profile installs, resuming continuations from tasks, reporting
 * connection results and loading plugin classes. Each test builds its own holder with the value
 * that role reads, drives it through Robolectric views, loopers, logs or assets, and checks what
 * changed. Small local classes record the calls made on them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.BroadcastReceiver;
import android.content.res.AssetManager;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {

    /**
     * Origin used for main-frame messages; the other-frame cases use a different host.
     */
    private static final Uri PAGE = Uri.parse("https://app.local/");

    // The page's message as the WebView hands it over, a bare InvocationHandler; it also answers
    // as its own string payload.
    private static InvocationHandler message(String text) {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getPorts":
                    return new InvocationHandler[0];
                case "getType":
                    return 0;
                case "getMessagePayload":
                    return message(text);
                default:
                    return text;
            }
        };
    }

    // The page's frame as a reply proxy: it keeps one peer and collects the replies.
    private static final class PageFrame implements InvocationHandler {
        final List<String> replies = new ArrayList<>();
        Object peer;

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Exception {
            if (method.getName().equals("postMessage")) {
                replies.add((String) args[0]);
                return null;
            }
            // The peer is built once, from the Callable passed as first argument, and then
            // returned on every later call, so the bridge's proxy and the test can compare it by
            // identity.
            if (peer == null) {
                peer = ((java.util.concurrent.Callable<?>) args[0]).call();
            }
            return peer;
        }
    }

    /**
     * Records messages instead of acting on them; the router sets its replyProxy before
     * delivering.
     */
    private static final class RecordingBridge extends PluginBridge {
        final List<String> received = new ArrayList<>();

        @Override
        public void postMessage(String message) {
            received.add(message);
        }
    }

    @Test
    public void messagesFromOtherFramesAndLegacyBridgeRouting() {
        PageFrame frame = new PageFrame();
        TaggedHolder router = new TaggedHolder(new MessageHandlerBox(new MessageRouter(null), (byte) 0), (byte) 0);
        // Neither the main frame nor the page origin, so the router sends the frame no reply.
        router.onPostMessage(null, message("{\"op\":\"nope\"}"), Uri.parse("https://ads.example/"), false, frame);
        assertEquals(Collections.emptyList(), frame.replies);

        RecordingBridge bridge = new RecordingBridge();
        TaggedHolder legacy = new TaggedHolder(new MessageHandlerBox(bridge, (byte) 4), (byte) 0);
        ShadowLog.clear();
        // From a subframe the legacy bridge gets nothing, no reply proxy is set, and a warning is
        // logged.
        legacy.onPostMessage(null, message("sub"), Uri.parse("https://ads.example/"), false, frame);
        assertEquals(Collections.emptyList(), bridge.received);
        assertNull(bridge.replyProxy);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.WARN && l.msg.equals("Plugin execution is allowed in Main Frame only")));

        // From the main frame at the page origin the text is delivered, and the reply proxy is the
        // frame's peer.
        legacy.onPostMessage(null, message("main"), PAGE, true, frame);
        assertEquals(Collections.singletonList("main"), bridge.received);
        assertSame(frame.peer, bridge.replyProxy);

        // Kind 6 hands the text to a method reference and sends no reply of its own.
        PageFrame other = new PageFrame();
        // The other frame is cast to the boundary interface through a proxy, so its postMessage
        // calls land in other.replies.
        ReplyProxy echoTo = new ReplyProxy((JsReplyProxyBoundaryInterface) BoundaryCasts.cast(JsReplyProxyBoundaryInterface.class, other));
        // A method reference bound to echoTo and naming ReplyProxy.postMessage(String).
        MethodRef echo = new MethodRef(1, echoTo, ReplyProxy.class, "postMessage", "postMessage(Ljava/lang/String;)V", 0, (byte) 9);
        TaggedHolder direct = new TaggedHolder(new MessageHandlerBox(echo, (byte) 6), (byte) 0);
        direct.onPostMessage(null, message("hi"), PAGE, true, frame);
        // The text reaches the other frame, and the sending frame gets nothing.
        assertEquals(Collections.singletonList("hi"), other.replies);
        assertEquals(Collections.emptyList(), frame.replies);
    }

    @Test
    public void pathDataBecomesPathNodesAndUnknownCommandsAreRefused() {
        // The float array is the number buffer the parser writes into; it starts with one slot and
        // is grown as needed.
        TaggedHolder buffer = new TaggedHolder(new float[1], (byte) 0);
        // Leading and trailing spaces are skipped; the second coordinate pair after M becomes a
        // LineTo, as SVG path syntax defines.
        ArrayList nodes = TaggedHolder.parsePathData(buffer, "  M10 20 30 40 ");
        assertEquals(2, nodes.size());
        MoveTo move = (MoveTo) nodes.get(0);
        LineTo line = (LineTo) nodes.get(1);
        assertArrayEquals(new float[] {10, 20, 30, 40}, new float[] {move.x, move.y, line.x, line.y}, 0f);

        nodes = TaggedHolder.parsePathData(buffer, "h5 z");
        // Lower case h gives a relative horizontal move; z gives the shared ClosePath instance.
        assertEquals(5f, ((RelativeHorizontalTo) nodes.get(0)).dx, 0f);
        assertSame(ClosePath.INSTANCE, nodes.get(1));

        try {
            // The message names the first unknown command letter.
            TaggedHolder.parsePathData(buffer, "M1 1 b1");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown command for: b", expected.getMessage());
        }
    }

    @Test
    public void pathNumbersFlagsAndLeftovers() {
        TaggedHolder buffer = new TaggedHolder(new float[1], (byte) 0);
        // Exponents, signs and a second dot each start or end a number.
        ArrayList nodes = TaggedHolder.parsePathData(buffer, "L1e2-3.5.5,7");
        // 1e2 is 100, the minus starts −3.5, the second dot ends it and starts .5, and the comma
        // separates 7; four numbers make two LineTos.
        LineTo first = (LineTo) nodes.get(0);
        LineTo second = (LineTo) nodes.get(1);
        assertArrayEquals(new float[] {100, -3.5f, 0.5f, 7}, new float[] {first.x, first.y, second.x, second.y}, 0f);
        // The buffer has grown past its single initial slot to hold them.
        assertTrue(((float[]) buffer.value).length > 4);

        // Arc flags are single characters in every group, so "10" is two flags.
        nodes = TaggedHolder.parsePathData(buffer, "a1 2 30 10 5 6 3 4 0 01 7 8");
        // First group: radii 1 and 2, rotation 30, flags 1 and 0, end 5, 6; second group: radii 3
        // and 4, rotation 0, flags 0 and 1 from "01", end 7, 8.
        RelativeArcTo arc = (RelativeArcTo) nodes.get(0);
        RelativeArcTo next = (RelativeArcTo) nodes.get(1);
        assertTrue(arc.largeArc && !arc.sweep && !next.largeArc && next.sweep);
        assertArrayEquals(new float[] {1, 2, 30, 5, 6, 3, 4, 7, 8}, new float[] {arc.radiusX, arc.radiusY, arc.rotation, arc.dx, arc.dy,
                next.radiusX, next.radiusY, next.dx, next.dy}, 0f);

        // An incomplete group is dropped; an e not followed by digits is no exponent.
        nodes = TaggedHolder.parsePathData(buffer, "C1 2 3 4 5 V2e");
        // C needs six numbers and gets five, so it yields no node; V then reads 2.
        assertEquals(1, nodes.size());
        assertEquals(2f, ((VerticalTo) nodes.get(0)).y, 0f);
    }

    @Test
    public void touchTargetFollowsTheGesture() {
        View island = new View(RuntimeEnvironment.getApplication());
        View webView = new View(RuntimeEnvironment.getApplication());
        // This holder keeps the current touch target in value.
        TaggedHolder router = new TaggedHolder((byte) 0, false);

        // DOWN with a view makes that view the target and consumes the event.
        assertTrue(router.updateTouchState(TouchPhase.DOWN, island).consumed);
        // Later events carry no view and go to the stored target.
        assertSame(island, router.updateTouchState(TouchPhase.MOVE, null).view);
        assertSame(island, router.updateTouchState(TouchPhase.POINTER_DOWN, null).view);
        // A handover mid-gesture sends the rest of it to the new target.
        router.value = new ViewTarget(webView);
        assertSame(webView, router.updateTouchState(TouchPhase.MOVE, null).view);
        // UP still goes to the target and is consumed, and then the target is reset to
        // NoTarget.INSTANCE.
        TouchResult up = router.updateTouchState(TouchPhase.UP, null);
        assertSame(webView, up.view);
        assertTrue(up.consumed);
        assertSame(NoTarget.INSTANCE, router.value);
        assertNull(router.updateTouchState(TouchPhase.MOVE, null).view);

        // A DOWN without a view sets no target and is not consumed.
        assertFalse(router.updateTouchState(TouchPhase.DOWN, null).consumed);
        router.updateTouchState(TouchPhase.DOWN, island);
        // CANCEL is consumed and ends the gesture like UP, so a later MOVE is not consumed.
        assertTrue(router.updateTouchState(TouchPhase.CANCEL, null).consumed);
        assertFalse(router.updateTouchState(TouchPhase.MOVE, null).consumed);
    }

    private static PointerInput pointer(long uptime, long position, boolean down) {
        // Pointer id 1 whose screen position is ten times its local position.
        return new PointerInput(1, uptime, position, position * 10, down, 1f, 1, false, Collections.emptyList(), 0, position, null);
    }

    private static PointerChange apply(TaggedHolder tracker, PointerInput input) {
        ArrayList changes = new ArrayList();
        changes.add(input);
        Track event = new Track(changes);
        // The mapping turns a screen position back into a local one as screen / 10 + 1000.
        PointerEvents events = tracker.applyChanges(event, screen -> screen / 10 + 1000);
        assertSame(event, events.event);
        // Changes are looked up by pointer id.
        return (PointerChange) events.changes.get(input.id);
    }

    @Test
    public void pointerBookkeepingKeepsThePreviousStateOfPressedPointers() {
        TaggedHolder tracker = new TaggedHolder((byte) 22);

        // A newly pressed pointer has no history, so its previous values are its own uptime and
        // position, with prevDown false.
        PointerChange first = apply(tracker, pointer(10, 5, true));
        assertEquals(10, first.prevUptime);
        assertEquals(5, first.prevPosition);
        assertFalse(first.prevDown);

        PointerChange move = apply(tracker, pointer(20, 7, true));
        // The previous uptime is the first event's 10, and the previous position is 50 / 10 + 1000
        // = 1005.
        assertEquals(10, move.prevUptime);
        // The stored screen position 50 is mapped back to local.
        assertEquals(1005, move.prevPosition);
        assertTrue(move.prevDown);

        PointerChange up = apply(tracker, pointer(30, 8, false));
        // The release still reports the pressed state from before it.
        assertTrue(up.prevDown);
        assertFalse(up.down);
        // A released pointer starts fresh.
        PointerChange again = apply(tracker, pointer(40, 9, true));
        // Uptime 40 and no earlier press show that the record was dropped on release.
        assertEquals(40, again.prevUptime);
        assertFalse(again.prevDown);
    }

    @Test
    public void scrollSamplesKeepA250MsWindowAndTestNearness() {
        // Starts with a sample at time 0 with value 100.
        TaggedHolder samples = new TaggedHolder(0.0, 100f);
        samples.addSample(100, 105f);
        samples.addSample(300, 110f);
        samples.addSample(400, 120f);
        // The sample at time 0 is gone, and the oldest kept is the one at 100.
        List kept = (List) samples.value;
        assertEquals(3, kept.size());
        assertEquals(100.0, ((Number) ((Pair) kept.get(0)).first).doubleValue(), 0);

        TaggedHolder stops = new TaggedHolder(0.0, 100f);
        stops.addSample(50, 110f);
        // At x = 20 only the stop at 0 counts; 101 lies within the margin of 2 around 100 that the
        // band below implies, and 105 does not.
        assertTrue(stops.isNearPoint(20, 101f));
        assertFalse(stops.isNearPoint(20, 105f));
        // Both stops count near x = 50, so the band is 98..112.
        assertTrue(stops.isNearPoint(50, 111f));
        // No stop qualifies left of the first one.
        assertTrue(stops.isNearPoint(-100, 500f));
    }

    @Test
    public void insetsOnTheCoordinatorLayout() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        // The child fits system windows and has layout params of the coordinator's own kind.
        View child = new View(RuntimeEnvironment.getApplication());
        child.setFitsSystemWindows(true);
        layout.addView(child, new CoordinatorLayoutParams());
        TaggedHolder listener = new TaggedHolder((Object) layout, (byte) 0);
        WindowInsetsData none = new WindowInsetsData(new WindowInsets.Builder().setSystemWindowInsets(Insets.NONE).build());

        layout.layout(0, 0, 10, 10);
        // Zero insets come back unchanged; with no status bar background to draw, the layout sets
        // willNotDraw and requests a new layout.
        assertSame(none, listener.onApplyWindowInsets(layout, none));
        assertTrue(layout.willNotDraw());
        assertFalse(layout.mDrawStatusBarBackground);
        assertTrue(layout.isLayoutRequested());

        // Equal insets again change nothing.
        layout.setWillNotDraw(false);
        // A layout pass clears the pending request, so a new one would show in the check below.
        layout.layout(0, 0, 10, 10);
        listener.onApplyWindowInsets(layout, new WindowInsetsData(new WindowInsets.Builder().setSystemWindowInsets(Insets.NONE).build()));
        assertFalse(layout.willNotDraw());
        assertFalse(layout.isLayoutRequested());

        WindowInsetsData top = new WindowInsetsData(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
        // A top inset of 24 turns on the status bar background, keeps drawing enabled and stores
        // the insets.
        listener.onApplyWindowInsets(layout, top);
        assertTrue(layout.mDrawStatusBarBackground);
        assertFalse(layout.willNotDraw());
        assertSame(top, layout.mLastInsets);
    }

    /**
     * Counts closes and records each entry performed.
     */
    private static final class Menu implements MenuModel {
        int closed;
        final List<MenuEntry> performed = new ArrayList<>();

        public void close() {
            closed++;
        }

        public void performItemAction(MenuEntry entry) {
            performed.add(entry);
        }
    }

    /**
     * Counts how often it is asked to handle a selection or prepare its menu, and answers handles
     * to each selection.
     */
    private static final class Provider implements MenuProvider {
        final boolean handles;
        int selected;
        int prepared;

        Provider(boolean handles) {
            this.handles = handles;
        }

        @Override
        public boolean handleItemSelected() {
            selected++;
            return handles;
        }

        @Override
        public void prepareMenu() {
            prepared++;
        }
    }

    @Test
    public void menuClicksAndCloses() {
        Toolbar toolbar = new Toolbar();
        Provider no = new Provider(false);
        Provider yes = new Provider(true);
        Provider last = new Provider(true);
        for (Provider p : Arrays.asList(no, yes, last)) {
            // Providers are asked in the order added.
            toolbar.mMenuHostHelper.providers.add(new MenuProviderEntry(p));
        }
        ActionMenuView menuView = new ActionMenuView();
        TaggedHolder clicks = new TaggedHolder(menuView, (byte) 2);
        // Without a click listener on the menu view, the click is not handled.
        assertFalse(clicks.onMenuItemClick(new Menu(), null));
        menuView.mOnMenuItemClickListener = new ObjectHolder(toolbar);
        // With the toolbar as listener, providers are asked in turn until one handles the click,
        // so the last is never asked.
        assertTrue(clicks.onMenuItemClick(new Menu(), null));
        assertArrayEquals(new int[] {1, 1, 0}, new int[] {no.selected, yes.selected, last.selected});
        // Built with byte 3 instead of 2, the holder does not handle the click.
        assertFalse(new TaggedHolder(menuView, (byte) 3).onMenuItemClick(new Menu(), null));

        // Closing the action menu passes on to the toolbar, which prepares its providers again
        // unless the overflow is showing.
        toolbar.mMenuView = menuView;
        // Closing reaches the toolbar through this callback.
        menuView.mMenuBuilderCallback = new TaggedHolder(toolbar, (byte) 0);
        clicks.onMenuClosed(new Menu());
        assertEquals(1, no.prepared);
        // With the presenter reporting true, prepareMenu is not called again.
        menuView.mPresenter = () -> true;
        clicks.onMenuClosed(new Menu());
        assertEquals(1, no.prepared);
    }

    private static MenuEntry entry(boolean enabled, boolean subMenu) {
        return new MenuEntry() {
            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public boolean hasSubMenu() {
                return subMenu;
            }
        };
    }

    @Test
    public void hoverDispatchRunsAfter200MsUnlessCancelled() {
        // A popup on the main looper holding two cascading menus, root and then next.
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        Menu root = new Menu();
        Menu next = new Menu();
        popup.menus.add(new CascadingItem(root));
        popup.menus.add(new CascadingItem(next));
        TaggedHolder hover = new TaggedHolder(popup, (byte) 0);
        MenuEntry opens = entry(true, true);

        hover.scheduleDispatch(root, opens);
        // Nothing runs before 200 ms.
        ShadowLooper.idleMainLooper(199, MILLISECONDS);
        assertEquals(0, next.closed);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        // At 200 ms the menu after root is closed and root performs the entry.
        assertEquals(1, next.closed);
        assertEquals(Collections.singletonList(opens), root.performed);

        // The last menu has no next one; a disabled entry opens nothing.
        hover.scheduleDispatch(next, entry(false, true));
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(Collections.emptyList(), next.performed);

        hover.scheduleDispatch(root, opens);
        // Cancelling for root drops its pending dispatch.
        hover.cancelPending(root, null);
        // A menu outside the popup gets no dispatch.
        hover.scheduleDispatch(new Menu(), opens);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // Nothing more ran: next was closed once and root performed one entry.
        assertEquals(1, next.closed);
        assertEquals(1, root.performed.size());
    }

    @Test
    public void profileInstallerDiagnostics() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // An ordered broadcast's pending result, which setResultCode writes to.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        TaggedHolder diagnostics = new TaggedHolder(receiver, (byte) 0);
        ShadowLog.clear();

        // Each call sets the receiver's result code and logs the code's name under
        // ProfileInstaller.
        diagnostics.onInstallResult(1, null);
        assertEquals(1, receiver.getResultCode());
        IOException failure = new IOException("disk");
        // A failure is logged at error level with the exception attached.
        diagnostics.onInstallResult(7, failure);
        assertEquals(7, receiver.getResultCode());
        // A code with no name still sets the result code but logs an empty debug message.
        diagnostics.onInstallResult(42, null);
        // Logs a debug line saying the profile is compressed.
        diagnostics.logCompressedProfile();

        assertEquals(42, receiver.getResultCode());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(Arrays.asList("RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION", "", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"),
                logs.stream().map(l -> l.msg).collect(Collectors.toList()));
        assertEquals(Arrays.asList(Log.DEBUG, Log.ERROR, Log.DEBUG, Log.DEBUG), logs.stream().map(l -> l.type).collect(Collectors.toList()));
        assertSame(failure, logs.get(1).throwable);
    }

    /**
     * Records every resume and cancel it receives.
     */
    private static final class Continuation implements PendingResult {
        final List<Object> resumed = new ArrayList<>();
        final List<Throwable> cancelled = new ArrayList<>();

        public void cancel(Throwable cause) {
            cancelled.add(cause);
        }

        public void resume(Object result) {
            resumed.add(result);
        }
    }

    @Test
    public void taskResultsResumeTheWaitingContinuation() {
        Continuation waiting = new Continuation();
        TaggedHolder sink = new TaggedHolder(waiting, (byte) 0);

        TaskResult done = new TaskResult();
        // A successful task resumes the continuation with its result.
        done.complete("ok", null);
        sink.onTaskComplete(done);
        assertEquals(Collections.singletonList("ok"), waiting.resumed);

        // The exception wins over cancellation.
        IllegalStateException boom = new IllegalStateException("boom");
        TaskResult failed = new TaskResult();
        failed.canceled = true;
        // Resumed with a Failure wrapping the exception; cancel is not called.
        failed.complete(null, boom);
        sink.onTaskComplete(failed);
        assertSame(boom, ((Failure) waiting.resumed.get(1)).exception);
        assertEquals(Collections.emptyList(), waiting.cancelled);

        TaskResult cancelled = new TaskResult();
        cancelled.canceled = true;
        // Cancelled without an exception: cancel gets a null cause, and there is no resume.
        cancelled.complete(null, null);
        sink.onTaskComplete(cancelled);
        assertEquals(Collections.singletonList(null), waiting.cancelled);
        assertEquals(2, waiting.resumed.size());
    }

    /**
     * A client whose getRemoteService only records the scopes it is given.
     */
    private static final class Client extends com.google.android.gms.common.internal.GmsClient {
        final List<Object> requested = new ArrayList<>();

        Client(ConnectionFailedListener listener) {
            super(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), 0, null, null, listener);
        }

        @Override
        public void getRemoteService(Object accountAccessor, java.util.Set scopes) {
            requested.add(scopes);
        }

        // The service-side members play no part in the connection report.
        public android.os.IInterface createServiceInterface(android.os.IBinder binder) { return null; }
        public String getServiceDescriptor() { return "descriptor"; }
        public String getStartServiceAction() { return "action"; }
        public Feature[] getApiFeatures() { return new Feature[0]; }
        public boolean getUseDynamicLookup() { return false; }
        public int getMinApkVersion() { return 0; }
    }

    @Test
    public void connectionResults() {
        List<Account> failures = new ArrayList<>();
        Client client = new Client(failures::add);
        TaggedHolder report = new TaggedHolder(client);

        // This result counts as success: the client requests its service once, with its own
        // scopes, and no failure is reported.
        report.onComplete(new Account(0));
        assertEquals(1, client.requested.size());
        assertSame(client.scopes, client.requested.get(0));
        assertEquals(Collections.emptyList(), failures);

        Account refused = new Account(8);
        // A failed result goes to the failure listener and requests nothing.
        report.onComplete(refused);
        assertEquals(Collections.singletonList(refused), failures);
        assertEquals(1, client.requested.size());

        // Without a failure listener a failed connection is only dropped.
        Client quiet = new Client(null);
        new TaggedHolder(quiet).onComplete(refused);
        assertEquals(Collections.emptyList(), quiet.requested);
    }

    // A package whose assets hold the given plugin list, or none when json is null.
    private static AssetManager assetsWith(String json) throws Exception {
        // A temporary package file that is deleted when the JVM exits.
        File apk = File.createTempFile("plugins", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // With no JSON the package still holds an asset, just not the plugin list.
            zip.putNextEntry(new ZipEntry(json == null ? "assets/other.json" : "assets/capacitor.plugins.json"));
            zip.write((json == null ? "[]" : json).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // The AssetManager is made reflectively through its no-argument constructor and pointed at
        // the package.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        assets.addAssetPath(apk.getPath());
        return assets;
    }

    /**
     * Returns the PluginLoadException message, or null when loading succeeds.
     */
    private static String loadFailure(String json) throws Exception {
        TaggedHolder list = new TaggedHolder((byte) 0, false);
        list.value = assetsWith(json);
        try {
            list.loadPluginClasses();
            return null;
        } catch (PluginLoadException e) {
            return e.getMessage();
        }
    }

    @Test
    public void pluginClassesComeFromTheShippedList() throws Exception {
        TaggedHolder list = new TaggedHolder((byte) 0, false);
        list.value = RuntimeEnvironment.getApplication().getAssets();
        // The application's own assets list one plugin class.
        assertEquals(Collections.singletonList(NativeIslandsPlugin.class), list.loadPluginClasses());

        assertEquals("Could not load capacitor.plugins.json", loadFailure(null));
        // Malformed JSON and an entry without classpath both report a parse failure.
        assertEquals("Could not parse capacitor.plugins.json as JSON", loadFailure("{\"classpath\":"));
        assertEquals("Could not parse capacitor.plugins.json as JSON", loadFailure("[{\"pkg\":\"p\"}]"));
        // A class that cannot be found is named in the message.
        assertEquals("Could not find class by class path: no.such.Plugin", loadFailure("[{\"classpath\":\"no.such.Plugin\"}]"));
        try {
            loadFailure("[{\"classpath\":\"java.lang.String\"}]");
            fail();
        } catch (ClassCastException expected) {
            // A listed class that is no Plugin is not wrapped.
        }
    }
}
