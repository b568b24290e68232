/*
 * Holds a WebView together with its frame clock, visibility listener, background drawable, scale
 * and pre-draw listener. All six fields are final and set once by the constructor, so recording a
 * different capture means building a new holder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

// The WebView the host sits beside, with what was captured when the host attached to it.
public final class WebViewHolder {
    public final WebView webView;
    public final FrameClock frameClock;
    public final ListSink visibilityListener;
    public final Drawable background;
    public final float scale;
    public final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public WebViewHolder(WebView webView, FrameClock frameClock, ListSink visibilityListener, Drawable background, float scale,
            ViewTreeObserver.OnPreDrawListener preDrawListener) {
        this.webView = webView;
        this.frameClock = frameClock;
        this.visibilityListener = visibilityListener;
        this.background = background;
        this.scale = scale;
        this.preDrawListener = preDrawListener;
    }
}
