package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.support_lib_glue.WebViewGlue;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app as a device runs it: the start activity is launched, the page's part is played by
 * posting its messages to the listener the app registered, and the replies and the islands shown
 * are printed. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String post(WebViewGlue page, String message) throws Throwable {
        page.postFromPage("NativeIslands", message);
        ShadowLooper.idleMainLooper();
        String reply = page.replies.get(page.replies.size() - 1);
        System.out.println("page -> " + message + "\n     <- " + reply);
        return reply;
    }

    private static List<String> islandsShown(ViewGroup root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        return shown;
    }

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
        ActivityController<HostActivity> launch = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = launch.get();
        WebView webView = activity.webView;
        WebViewGlue page = WebViewGlue.forWebView(webView);
        assertTrue(page.listeners.containsKey("NativeIslands"));

        String created = post(page, "{\"id\":1,\"op\":\"command\",\"island\":\"title\",\"islandType\":\"text\","
                + "\"method\":\"create\",\"instance\":1,\"params\":{\"text\":\"Today's ride\"}}");
        assertEquals("{\"id\":1,\"result\":true}", created);
        String laidOut = post(page, "{\"id\":2,\"op\":\"applyLayout\",\"layoutSeq\":0,\"sentAt\":5,"
                + "\"components\":[{\"id\":\"title\",\"type\":\"text\",\"plane\":\"overlay\",\"interactive\":true,"
                + "\"rect\":{\"x\":0,\"y\":0,\"w\":200,\"h\":50}}],\"order\":[\"title\"],"
                + "\"exclusions\":{},\"cutouts\":{},\"scrollContainers\":[]}");
        assertEquals(2, new JSONObject(laidOut).getLong("id"));
        assertTrue(laidOut, new JSONObject(laidOut).has("result"));
        String scrolled = post(page, "{\"id\":3,\"op\":\"applyScrollOffsets\",\"sequence\":0,\"layoutSeq\":0,\"offsets\":[]}");
        assertEquals("{\"id\":3,\"result\":true}", scrolled);

        List<String> shown = islandsShown((ViewGroup) webView.getParent());
        System.out.println("islands shown: " + shown);
        assertEquals(List.of("text 'Today's ride'"), shown);
        launch.pause().stop().destroy();
    }

    @Test
    public void answersBadMessagesWithErrors() throws Throwable {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        WebViewGlue page = WebViewGlue.forWebView(activity.webView);

        JSONObject unknownOp = new JSONObject(post(page, "{\"id\":7,\"op\":\"fly\"}"));
        assertEquals(7, unknownOp.getLong("id"));
        assertEquals("invalid_request", unknownOp.getJSONObject("error").getString("code"));

        JSONObject invalidLayout = new JSONObject(post(page, "{\"id\":8,\"op\":\"applyLayout\",\"components\":{}}"));
        assertEquals("applyLayout components must be an array", invalidLayout.getJSONObject("error").getString("message"));

        assertEquals("invalid_request", new JSONObject(post(page, "not json")).getJSONObject("error").getString("code"));

        post(page, "{\"id\":9,\"op\":\"applyLayout\",\"layoutSeq\":0,"
                + "\"components\":[{\"id\":\"a\",\"type\":\"nope\",\"rect\":{\"x\":0,\"y\":0,\"w\":10,\"h\":10}}],"
                + "\"order\":[\"a\"],\"exclusions\":{},\"cutouts\":{},\"scrollContainers\":[]}");
        // An island that cannot mount is reported to the page as an islandError event.
        String event = org.robolectric.Shadows.shadowOf(activity.webView).getLastEvaluatedJavascript();
        System.out.println("event -> " + event);
        assertTrue(event, event.startsWith("window.dispatchEvent(new CustomEvent(\"nativeIslands:islandError\""));
        assertTrue(event, event.contains("unknown_type: nope"));
    }
}
