package unnamed;

import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.List;

// Turns an island id under the DOWN into a touch target. Its axis lock has an axis set when a page
// container on the island's scroll path scrolls along it.
public final class TargetHitTester {
    public final WebOverlayLayout layout;
    public final WebView webView;
    public final MotionEvent event;
    public final byte kind;

    public TargetHitTester(WebOverlayLayout layout, WebView webView, MotionEvent event, byte kind) {
        this.layout = layout;
        this.webView = webView;
        this.event = event;
        this.kind = kind;
    }

    public final Object invoke(Object id) {
        ClipOverlayView view = (ClipOverlayView) layout.islandViews.get(id);
        IslandComponent component = (IslandComponent) layout.itemsByKey.get(id);
        if (view == null || component == null) {
            return null;
        }
        boolean lockX = false;
        boolean lockY = false;
        for (Object containerId : (List) component.scrollPath) {
            NIScrollContainer container = layout.scrollOffsets.find((String) containerId);
            if (container != null) {
                lockX |= container.getLeftEdge() > 0.5F;
                lockY |= container.getTopEdge() > 0.5F;
            }
        }
        Pair axisLock = lockX || lockY ? new Pair(lockX, lockY) : null;
        return new IslandTouchTarget(view, axisLock, webView.canScrollHorizontally(-1) || webView.canScrollHorizontally(1),
                webView.canScrollVertically(-1) || webView.canScrollVertically(1));
    }
}
