package unnamed;

import java.util.List;

public abstract class CollectionsHelper {
    // True when the frame, cut down to every container rect, still overlaps the viewport grown by
    // the margin on each side.
    public static boolean intersects(Bounds frame, List containers, Bounds viewport, float margin) {
        float left = frame.left;
        float top = frame.top;
        float right = frame.right;
        float bottom = frame.bottom;
        for (Object item : containers) {
            Bounds container = (Bounds) item;
            left = Math.max(left, container.left);
            top = Math.max(top, container.top);
            right = Math.min(right, container.right);
            bottom = Math.min(bottom, container.bottom);
        }
        return left < right && top < bottom && left < viewport.right + margin && right > viewport.left - margin
                && top < viewport.bottom + margin && bottom > viewport.top - margin;
    }
}
