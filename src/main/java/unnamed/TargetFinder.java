/*
 * Hit-tests the layout's islands at one point against a ScrollLayout snapshot and returns the
 * matching island ids. find walks the layout order once per plane and skips islands that are
 * missing a component or view, are in another plane, are not interactive, are pending a reset, are
 * offscreen, or were already found. A remaining island must pass four tests in turn: its visible
 * rect after the snapshot's transform, its sticky scroll rects, its clips, and then its
 * exclusions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// The interactive islands under a point, topmost first: overlays above underlays, later ones in
// the layout's order above earlier ones. An island's clips and scroll containers must contain the
// point, and none of its exclusions may.
public final class TargetFinder {
    public final WebOverlayLayout layout;
    public final ScrollLayout snapshot;
    public final float x;
    public final float y;

    public TargetFinder(WebOverlayLayout layout, ScrollLayout snapshot, float x, float y, Object continuation) {
        this.layout = layout;
        this.snapshot = snapshot;
        this.x = x;
        this.y = y;
    }

    public final List find() {
        ArrayList found = new ArrayList<>();
        List order = layout.layoutData.order;
        for (SurfaceKind plane : new SurfaceKind[]{SurfaceKind.OVERLAY, SurfaceKind.UNDERLAY}) {
            // Walking from the last index down puts later islands first; e.g. order [a, b] with
            // both as hit overlays gives [b, a].
            for (int index = order.size() - 1; index >= 0; index--) {
                String id = (String) order.get(index);
                IslandComponent component = (IslandComponent) layout.itemsByKey.get(id);
                ClipOverlayView view = (ClipOverlayView) layout.islandViews.get(id);
                // found.contains keeps an id that appears twice in the order from being added a
                // second time.
                if (component == null || view == null || component.plane != plane || !component.interactive || view.pendingReset
                        || view.offscreen || found.contains(id)) {
                    continue;
                }
                FloatRect rect = component.getVisibleRect();
                // A null visible rect means the island cannot be hit. The && chain short-circuits,
                // so the snapshot computes the clip and exclusion outputs only after the bounds
                // test passes.
                if (rect != null && snapshot.applyTransform(component, rect).bounds.contains(x, y)
                        && allContain(snapshot.computeStickyRects(component.scrollPath)) && clipsContain(component.clips)
                        && !anyExclusionContains((List) layout.layoutData.exclusions.get(id))) {
                    found.add(id);
                }
            }
        }
        return found;
    }

    /**
     * An empty list passes, so an island with no scroll containers has no extra limit.
     */
    private boolean allContain(List rects) {
        for (Object rect : rects) {
            if (!((Bounds) rect).contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    private boolean clipsContain(List requests) {
        for (Object request : requests) {
            if (!snapshot.computeOutput((LayoutRequest) request).bounds.contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null list means no exclusions are recorded for the id, which counts as no hit.
     */
    private boolean anyExclusionContains(List requests) {
        if (requests != null) {
            for (Object request : requests) {
                if (snapshot.computeOutput((LayoutRequest) request).bounds.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
