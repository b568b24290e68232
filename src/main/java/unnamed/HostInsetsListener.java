/*
 * Each time insets are applied, it stores the system-window insets as left, top, right and bottom
 * in host.lastLayout, then passes them on.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the host's system-bar insets, in pixels.
 */
public final class HostInsetsListener implements View.OnApplyWindowInsetsListener {
    public final WebOverlayLayout host;
    public final byte kind;

    public HostInsetsListener(WebOverlayLayout host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        host.lastLayout = new EdgeInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The insets go back unconsumed, so dispatch to child views goes on with them.
        return insets;
    }
}
