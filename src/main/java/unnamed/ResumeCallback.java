package unnamed;

import android.webkit.WebView;

// Re-places the islands once the WebView has drawn its first frame after a resume.
public final class ResumeCallback extends WebView.VisualStateCallback {
    public final WebOverlayLayout layout;
    public final WebView webView;

    public ResumeCallback(WebOverlayLayout layout, WebView webView) {
        this.layout = layout;
        this.webView = webView;
    }

    @Override
    public final void onComplete(long requestId) {
        WebOverlayLayout.refreshAll(layout, webView);
    }
}
