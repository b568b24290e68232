package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

import org.chromium.support_lib_glue.WebViewGlue;
import org.json.JSONObject;

/**
 * The islands host, the plugin that assets/capacitor.plugins.json names: it sets the controller
 * going on the page's WebView, takes the page's messages through the "NativeIslands" listener and
 * posts the controller's events back to the page as "nativeIslands:<event>" DOM events.
 */
public final class NativeIslandsPlugin extends Plugin implements HostOwner {
    public NativeIslandsController controller;
    public WebView webView;

    @Override
    public final void load(Activity activity, WebView webView) {
        this.webView = webView;
        PlainIslandType.registerAll();
        NativeIslandsController c = new NativeIslandsController(this);
        c.webViewRef = new WeakReference<>(webView);
        c.activityRef = new WeakReference<>(activity);
        controller = c;
        // The host goes in at the start, so a launch cache is restored before the page's first message.
        c.attachHost();
        TaggedHolder listener = new TaggedHolder((byte) 0, false);
        listener.value = new MessageHandlerBox(new MessageRouter(c), (byte) 0);
        WebViewGlue.forWebView(webView).addWebMessageListener("NativeIslands", new String[] {"*"},
                (proxy, method, args) -> method.invoke(listener, args));
        // A navigation or reload starts a new page session.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                new DispatchTask(c, (CompletionCallback) () -> { }, (byte) 7).run();
            }
        });
    }

    @Override
    public final void postEvent(String event, JSONObject data) {
        String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote("nativeIslands:" + event)
                + ", {detail: " + data + "}));";
        webView.post(new DispatchTask(webView, script, (byte) 6));
    }

    @Override
    public final void handleOnResume() {
        controller.setResumed(true);
    }

    @Override
    public final void handleOnPause() {
        controller.setResumed(false);
    }

    @Override
    public final void handleOnDestroy() {
        controller.dispose();
    }
}
