package unnamed;

import android.widget.FrameLayout;

// The underlay host directly below the WebView; it also shows the canvas background.
public final class CoverView extends FrameLayout {
    public CoverView(WebOverlayLayout layout) {
        super(layout.getContext());
    }
}
