package unnamed;

import android.view.MotionEvent;

// The island that took the current gesture, with a copy of its DOWN for a hand-over.
public final class PendingTouch {
    public final IslandTouchTarget target;
    public final MotionEvent down;
    public boolean interceptDisallowed;

    public PendingTouch(IslandTouchTarget target, MotionEvent down) {
        this.target = target;
        this.down = down;
    }
}
