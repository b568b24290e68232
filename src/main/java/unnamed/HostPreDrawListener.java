package unnamed;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * Before each draw of the WebView, re-places the islands when it moved, resized or zoomed.
 */
public final class HostPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final WebOverlayLayout host;
    public final WebView webView;

    public HostPreDrawListener(WebOverlayLayout host, WebView webView) {
        this.host = host;
        this.webView = webView;
    }

    @Override
    public final boolean onPreDraw() {
        if (host.needsRelayout(webView)) {
            WebOverlayLayout.refreshAll(host, webView);
        }
        return true;
    }
}
