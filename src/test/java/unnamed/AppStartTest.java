/*
 * Runs HostActivity under Robolectric and plays the page's part through WebViewGlue. Each post
 * delivers a JSON message to the NativeIslands listener, idles the main looper and returns the
 * latest reply. Helper methods build overlay layouts and walk the views under the WebView's parent
 * to list the visible text and surface islands. The tests cover creating and laying out an island,
 * error replies, restoring cached islands on the next launch, clipping to cutouts, refusing
 * malformed layouts, and the back gesture.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import java.util.ArrayList;
import java.util.List;

import org.chromium.support_lib_glue.WebViewGlue;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app as a device runs it: the start activity is launched, the page's part is played by
 * posting its messages to the listener the app registered, and the replies and the islands shown
 * are printed. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The main looper is drained before the reply is read, so the reply is the one produced for
     * this message. At least one reply must exist, since an empty list makes the get at index size
     * minus one throw.
     */
    private static String post(WebViewGlue page, String message) throws Throwable {
        page.postFromPage("NativeIslands", message);
        ShadowLooper.idleMainLooper();
        String reply = page.replies.get(page.replies.size() - 1);
        System.out.println("page -> " + message + "\n     <- " + reply);
        return reply;
    }

    // A page layout of one overlay island, which the tests add regions, containers or motions to.
    private static JSONObject layout(long seq, String id, String type, String rect) throws Exception {
        // The message id is seq plus 10, so layout(0, ...) posts id 10. Exclusions, cutouts and
        // scrollContainers start empty, and the tests replace them as needed.
        return new JSONObject("{\"id\":" + (seq + 10) + ",\"op\":\"applyLayout\",\"layoutSeq\":" + seq + ",\"sentAt\":5,"
                + "\"components\":[{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"plane\":\"overlay\",\"interactive\":true,"
                + "\"rect\":" + rect + "}],\"order\":[\"" + id + "\"],\"exclusions\":{},\"cutouts\":{},\"scrollContainers\":[]}");
    }

    /**
     * A depth-first search that returns the first view of the given type, counting the starting
     * view itself, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition checks instanceof on every pass, so a view that is not a group ends
        // the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> islandsShown(ViewGroup root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        return shown;
    }

    /**
     * Only TextView and SurfaceView count. isShown also looks at the ancestors' visibility, so
     * islands inside hidden containers are left out, but the children of every group are still
     * walked.
     */
    private static void collect(View view, List<String> shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.add("text '" + ((TextView) view).getText() + "'");
        } else if (view instanceof android.view.SurfaceView && view.isShown()) {
            shown.add("surface");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void startsAndShowsTheIslandsThePageLaysOut() throws Throwable {
        // setup runs the activity through create, start and resume, so the WebView and its
        // listener exist before anything is posted.
        ActivityController<HostActivity> launch = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = launch.get();
        WebView webView = activity.webView;
        WebViewGlue page = WebViewGlue.forWebView(webView);
        // The activity must register its listener under the same name that post sends to.
        assertTrue(page.listeners.containsKey("NativeIslands"));

        // A create command for a text island named title is accepted with result true before any
        // layout places it.
        String created = post(page, "{\"id\":1,\"op\":\"command\",\"island\":\"title\",\"islandType\":\"text\","
                + "\"method\":\"create\",\"instance\":1,\"params\":{\"text\":\"Today's ride\"}}");
        assertEquals("{\"id\":1,\"result\":true}", created);
        String laidOut = post(page, "{\"id\":2,\"op\":\"applyLayout\",\"layoutSeq\":0,\"sentAt\":5,"
                + "\"components\":[{\"id\":\"title\",\"type\":\"text\",\"plane\":\"overlay\",\"interactive\":true,"
                + "\"rect\":{\"x\":0,\"y\":0,\"w\":200,\"h\":50}}],\"order\":[\"title\"],"
                + "\"exclusions\":{},\"cutouts\":{},\"scrollContainers\":[]}");
        // The reply echoes id 2; only the presence of a result is asserted, not its contents.
        assertEquals(2, new JSONObject(laidOut).getLong("id"));
        assertTrue(laidOut, new JSONObject(laidOut).has("result"));
        // Scroll offsets for layoutSeq 0 with an empty offsets list are accepted.
        String scrolled = post(page, "{\"id\":3,\"op\":\"applyScrollOffsets\",\"sequence\":0,\"layoutSeq\":0,\"offsets\":[]}");
        assertEquals("{\"id\":3,\"result\":true}", scrolled);

        // Islands are looked for under the WebView's parent, which covers the WebView's siblings
        // and their descendants.
        List<String> shown = islandsShown((ViewGroup) webView.getParent());
        System.out.println("islands shown: " + shown);
        assertEquals(List.of("text 'Today's ride'"), shown);
        // Ends the activity's lifecycle so it is torn down before the next test.
        launch.pause().stop().destroy();
    }

    @Test
    public void answersBadMessagesWithErrors() throws Throwable {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        WebViewGlue page = WebViewGlue.forWebView(activity.webView);

        // An unrecognised op is answered with the request's own id and the invalid_request code.
        JSONObject unknownOp = new JSONObject(post(page, "{\"id\":7,\"op\":\"fly\"}"));
        assertEquals(7, unknownOp.getLong("id"));
        assertEquals("invalid_request", unknownOp.getJSONObject("error").getString("code"));

        // A components value that is an object rather than an array is refused with a message that
        // names the problem.
        JSONObject invalidLayout = new JSONObject(post(page, "{\"id\":8,\"op\":\"applyLayout\",\"components\":{}}"));
        assertEquals("applyLayout components must be an array", invalidLayout.getJSONObject("error").getString("message"));

        // Text that is not JSON still gets an invalid_request error.
        assertEquals("invalid_request", new JSONObject(post(page, "not json")).getJSONObject("error").getString("code"));

        // The message itself is well formed; only the component's type is unknown, so its reply is
        // not checked.
        post(page, "{\"id\":9,\"op\":\"applyLayout\",\"layoutSeq\":0,"
                + "\"components\":[{\"id\":\"a\",\"type\":\"nope\",\"rect\":{\"x\":0,\"y\":0,\"w\":10,\"h\":10}}],"
                + "\"order\":[\"a\"],\"exclusions\":{},\"cutouts\":{},\"scrollContainers\":[]}");
        // An island that cannot mount is reported to the page as an islandError event.
        String event = org.robolectric.Shadows.shadowOf(activity.webView).getLastEvaluatedJavascript();
        System.out.println("event -> " + event);
        // The event is read as the last script evaluated on the WebView: a dispatched CustomEvent
        // that carries the unknown type.
        assertTrue(event, event.startsWith("window.dispatchEvent(new CustomEvent(\"nativeIslands:islandError\""));
        assertTrue(event, event.contains("unknown_type: nope"));
    }

    @Test
    public void theNextLaunchShowsTheCachedIslandsBeforeThePageSendsAnything() throws Throwable {
        ActivityController<HostActivity> first = Robolectric.buildActivity(HostActivity.class).setup();
        WebViewGlue page = WebViewGlue.forWebView(first.get().webView);
        // The create params include a background color, which the restored view must still carry
        // on the next launch.
        post(page, "{\"id\":1,\"op\":\"command\",\"island\":\"title\",\"islandType\":\"text\",\"method\":\"create\","
                + "\"instance\":1,\"params\":{\"text\":\"Today's ride\",\"background\":\"#204080\"}}");
        String rect = "{\"x\":0,\"y\":0,\"w\":200,\"h\":50}";
        post(page, layout(0, "title", "text", rect).toString());
        first.pause().stop().destroy();

        ActivityController<HostActivity> next = Robolectric.buildActivity(HostActivity.class).setup();
        // Waits for any thread named NativeIslandsLaunchCache to finish, then drains the main
        // looper so the work it posted has run before the views are inspected.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("NativeIslandsLaunchCache")) {
                thread.join();
            }
        }
        ShadowLooper.idleMainLooper();
        ViewGroup root = (ViewGroup) next.get().webView.getParent();
        assertEquals(List.of("text 'Today's ride'"), islandsShown(root));
        TextView restored = find(root, TextView.class);
        // The expected value is the #204080 from the create params with full alpha.
        assertEquals(0xFF204080, ((ColorDrawable) restored.getBackground()).getColor());

        // The page's first layout names its island anew and takes the restored view over.
        post(WebViewGlue.forWebView(next.get().webView), layout(0, "heading", "text", rect).toString());
        // The same TextView is still in place and still the only island listed, so no second view
        // was mounted for heading.
        assertSame(restored, find(root, TextView.class));
        assertEquals(List.of("text 'Today's ride'"), islandsShown(root));
    }

    @Test
    public void aProtectedSurfaceIsClippedToItsCutout() throws Throwable {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Robolectric's WebView leaves its frame to a renderer it lacks; a device's fills the layout.
        activity.webView.setRight(320);
        activity.webView.setBottom(400);
        WebViewGlue page = WebViewGlue.forWebView(activity.webView);
        // The surface island s and the text island t sit side by side at y 100, each 150 by 80.
        JSONObject message = layout(0, "s", "surface", "{\"x\":0,\"y\":100,\"w\":150,\"h\":80}");
        message.getJSONArray("components").put(new JSONObject("{\"id\":\"t\",\"type\":\"text\",\"plane\":\"overlay\","
                + "\"rect\":{\"x\":160,\"y\":100,\"w\":150,\"h\":80}}"));
        // One map serves as both exclusions and cutouts and cuts a 30-high strip from the top of
        // each island.
        JSONObject cut = new JSONObject("{\"s\":[{\"rect\":{\"x\":0,\"y\":100,\"w\":150,\"h\":30}}],"
                + "\"t\":[{\"rect\":{\"x\":160,\"y\":100,\"w\":150,\"h\":30}}]}");
        post(page, message.put("exclusions", cut).put("cutouts", cut).toString());
        // Each island shows below the cut-out strip at its top.
        View root = (View) activity.webView.getParent();
        // Clip bounds are in each island's own coordinates. The strip covers y 100 to 130, which
        // leaves rows 30 to 80 of the 80-high island across its full 150 width.
        assertEquals(new Rect(0, 30, 150, 80), find(root, TextView.class).getClipBounds());
        assertEquals(new Rect(0, 30, 150, 80), find(root, SurfaceView.class).getClipBounds());
    }

    @Test
    public void layoutFaultsAreRefusedBeforeAnythingIsApplied() throws Throwable {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        WebViewGlue page = WebViewGlue.forWebView(activity.webView);
        String rect = "{\"x\":0,\"y\":0,\"w\":100,\"h\":40}";
        // A valid opacity animation with two keyframes, left unclosed so each fault can append its
        // own easing or direction.
        String animation = "{\"property\":\"opacity\",\"base\":[1],\"duration\":100,"
                + "\"keyframes\":[{\"offset\":0,\"values\":[0]},{\"offset\":1,\"values\":[1]}]";
        // The start of a sticky object, whose bounds each fault completes.
        String sticky = "\"natural\":" + rect + ",\"bounds\":";
        // Each row gives the field to set, the value to put in it, and the reason expected after
        // the "applyLayout is malformed: " prefix.
        String[][] faults = {
            {"tints", "{\"a\":[{\"color\":\"#ff0000\"}]}", "region has an invalid rect"},
            {"scrollContainers", "[{\"id\":\"s\",\"contentWidth\":10,\"contentHeight\":10}]", "scroll container s has an invalid rect"},
            {"motions", animation + ",\"easing\":{\"points\":[0,0]}}", "motion m has invalid linear stops"},
            {"motions", animation + ",\"easing\":{\"steps\":0,\"jump\":\"end\"}}", "motion m has invalid steps"},
            {"motions", animation + ",\"easing\":{\"bezier\":[1.5,0,1,1]}}", "motion m has an invalid cubic Bézier"},
            {"motions", animation + ",\"direction\":\"sideways\"}", "motion m has an invalid direction"},
            {"motions", animation.replace(",{\"offset\":1,\"values\":[1]}", "") + "}", "motion m needs at least two keyframes"},
            {"sticky", "{\"scroller\":\"strip\"," + sticky + rect + "}", "sticky scroller must be the region's innermost scroller"},
            {"sticky", "{" + sticky + rect + "}", "sticky to the document needs a document region"},
            {"sticky", "{" + sticky + rect.replace("100", "-1") + "}", "sticky has an invalid rect"},
            {"sticky", "{\"top\":\"0px\"," + sticky + rect + "}", "sticky has an invalid top"},
            {"sticky", "\"top\"", "sticky must be an object"},
        };
        for (String[] fault : faults) {
            // Motion faults are wrapped in a one-motion list with id m, which matches the m in
            // their expected messages.
            String value = fault[0].equals("motions") ? "[{\"id\":\"m\",\"animations\":[" + fault[1] + "]}]" : fault[1];
            JSONObject message = layout(0, "a", "text", rect);
            // Sticky faults go on the component, which is given the scroll path feed. The scroller
            // strip case fails because strip is not that innermost scroller.
            if (fault[0].equals("sticky")) {
                message.getJSONArray("components").getJSONObject(0).put("scrollPath", new JSONArray("[\"feed\"]"))
                        .put("sticky", new JSONTokener(value).nextValue());
            } else {
                // Every other fault replaces a top-level field of the message.
                message.put(fault[0], new JSONTokener(value).nextValue());
            }
            // Every fault must be refused with invalid_request and its own reason.
            JSONObject error = new JSONObject(post(page, message.toString())).getJSONObject("error");
            assertEquals("invalid_request", error.getString("code"));
            assertEquals("applyLayout is malformed: " + fault[2], error.getString("message"));
        }
        // No island was mounted by any of the faulty layouts, so each one was refused before
        // anything was applied.
        assertEquals(List.of(), islandsShown((ViewGroup) activity.webView.getParent()));

        // A tint without shapes is drawn solid.
        JSONObject tint = new JSONObject("{\"a\":[{\"rect\":" + rect + ",\"color\":\"#ff0000\",\"alpha\":0.5}]}");
        JSONObject tinted = new JSONObject(post(page, layout(0, "a", "text", rect).put("tints", tint).toString()));
        assertTrue(tinted.toString(), tinted.has("result"));

        // Valid stickies, to the innermost scroller and to the document, are taken.
        JSONObject stuck = layout(0, "a", "text", rect);
        // Component b has no scrollPath and a sticky with no scroller. Component a names feed, the
        // only entry of its scrollPath.
        stuck.getJSONArray("components").put(new JSONObject("{\"id\":\"b\",\"type\":\"text\",\"rect\":" + rect
                + ",\"sticky\":{" + sticky + rect + "}}"));
        stuck.getJSONArray("components").getJSONObject(0).put("scrollPath", new JSONArray("[\"feed\"]"))
                .put("sticky", new JSONObject("{\"scroller\":\"feed\"," + sticky + rect + "}"));
        // Both stickies are accepted together in one layout.
        assertTrue(new JSONObject(post(page, stuck.toString())).has("result"));
    }

    @Test
    public void theBackGestureClosesTheActivityThroughItsBackController() {
        // The manifest opts in; Robolectric's package parser does not read that attribute.
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Reads the callback that the window's back dispatcher invokes first for a back gesture.
        OnBackInvokedCallback gesture = activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher()
                .getTopCallback();
        // It must be the exact callback held by the activity's back controller.
        assertSame(((BackCallbackController) activity.backController.getValue()).callback, gesture);
        gesture.onBackInvoked();
        assertTrue(activity.isFinishing());
    }
}
