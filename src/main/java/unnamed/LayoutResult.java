package unnamed;

import java.util.ArrayList;

// A clip's rect on screen and the rects of the sticky containers it lies in.
public final class LayoutResult {
    public final Bounds bounds;
    public final ArrayList sticky;

    public LayoutResult(Bounds bounds, ArrayList sticky) {
        this.bounds = bounds;
        this.sticky = sticky;
    }

    // The clip in the coordinates of a view placed at (dx, dy), narrowed by the sticky rects.
    public final ClipRegion relativeTo(float dx, float dy) {
        ArrayList children = new ArrayList(sticky.size());
        for (Object item : sticky) {
            Bounds b = (Bounds) item;
            children.add(new ClipRegion(b.left - dx, b.top - dy, b.right - dx, b.bottom - dy, b.radii));
        }
        return new ClipRegion(bounds.left - dx, bounds.top - dy, bounds.right - dx, bounds.bottom - dy, bounds.radii, children);
    }
}
