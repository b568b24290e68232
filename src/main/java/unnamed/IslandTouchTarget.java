package unnamed;

import android.view.View;

// An island that may take a DOWN, with what decides a later hand-over to the WebView: the axes
// its page scroll containers lock, and whether the page itself scrolls on each axis.
public final class IslandTouchTarget {
    public final View view;
    public final Pair axisLock;
    public final boolean canScrollX;
    public final boolean canScrollY;

    public IslandTouchTarget(View view, Pair axisLock, boolean canScrollX, boolean canScrollY) {
        this.view = view;
        this.axisLock = axisLock;
        this.canScrollX = canScrollX;
        this.canScrollY = canScrollY;
    }
}
