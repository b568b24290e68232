// Stand-in for the WebView's support-library glue, the renderer side that a JVM has none of: it
// keeps the message listeners added to each WebView and plays the page's part, posting a page
// message to a listener as the page's main frame would and collecting what the app replies.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

public final class WebViewGlue {
    private static final Map<WebView, WebViewGlue> GLUES = new WeakHashMap<>();

    public final WebView webView;
    public final Map<String, InvocationHandler> listeners = new HashMap<>();
    public final List<String> replies = new ArrayList<>();
    private Object replyPeer;

    private WebViewGlue(WebView webView) {
        this.webView = webView;
    }

    public static synchronized WebViewGlue forWebView(WebView webView) {
        return GLUES.computeIfAbsent(webView, WebViewGlue::new);
    }

    public void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener) {
        listeners.put(jsObjectName, listener);
    }

    /** Posts text from the page's main frame to the listener named jsObjectName. */
    public void postFromPage(String jsObjectName, String text) throws Throwable {
        InvocationHandler listener = listeners.get(jsObjectName);
        if (listener == null) {
            throw new IllegalStateException("no message listener named " + jsObjectName);
        }
        InvocationHandler payload = (proxy, method, args) -> {
            switch (method.getName()) {
                case "getType":
                    return 0;
                case "getAsString":
                    return text;
                default:
                    throw new IllegalStateException("not a string payload: " + method.getName());
            }
        };
        InvocationHandler message = (proxy, method, args) -> {
            switch (method.getName()) {
                case "getData":
                    return text;
                case "getPorts":
                    return new InvocationHandler[0];
                case "getMessagePayload":
                    return payload;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
        // One reply proxy stands for the page's frame, so its peer outlives a single message.
        InvocationHandler replyProxy = (proxy, method, args) -> {
            switch (method.getName()) {
                case "postMessage":
                    replies.add((String) args[0]);
                    return null;
                case "getOrCreatePeer":
                    if (replyPeer == null) {
                        replyPeer = ((java.util.concurrent.Callable<?>) args[0]).call();
                    }
                    return replyPeer;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
        Method onPostMessage = WebMessageListenerBoundaryInterface.class.getMethod("onPostMessage",
                WebView.class, InvocationHandler.class, Uri.class, boolean.class, InvocationHandler.class);
        listener.invoke(null, onPostMessage, new Object[] {webView, message, Uri.parse("file:///android_asset/"), true, replyProxy});
    }
}
