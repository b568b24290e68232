package unnamed;

import android.webkit.WebView;

// Pixels per page unit of the layout's WebView, or null without one.
public final class SpeedProvider {
    public final WebOverlayLayout layout;
    public final byte kind;

    public SpeedProvider(WebOverlayLayout layout, byte kind) {
        this.layout = layout;
        this.kind = kind;
    }

    public final Object get() {
        WebView webView = WebOverlayLayout.webViewOf(layout);
        return webView == null ? null : Float.valueOf(layout.pixelScale(webView));
    }
}
