/*
 * Tracks scroll containers by id, along with a version. clampSizes brings requested scroll offsets
 * within each container's bounds and swaps in a new map. layoutNodes uses compensateScroll to turn
 * ids into repositioned copies. Because clampSizes replaces nodes, positions computed afterwards
 * use the new offsets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LayoutState {

    public long version;
    public Map nodes;

    public final NIScrollContainer find(String nodeId) {
        return nodeId == null ? null : (NIScrollContainer)nodes.get(nodeId);
    }

    /**
     * The output follows the order of nodeIds. Ids with no entry in nodes are skipped, so the list
     * can be shorter than the input.
     */
    public final ArrayList layoutNodes(List nodeIds, ComputeBlock transform) {
        ArrayList resolvedNodes = new ArrayList();
        Iterator iterator = nodeIds.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String nodeId = (String)next;
            NIScrollContainer node = (NIScrollContainer)nodes.get(nodeId);
            NIScrollContainer flingBehavior;
            if (node == null) {
                flingBehavior = null;
            }
            else {
                Pair offset = (Pair)transform.invoke(node);
                float deltaX = ((Number)offset.first).floatValue();
                float deltaY = ((Number)offset.second).floatValue();
                FloatRect compensated = this.compensateScroll(node.rect, node.scrollPath, transform);
                // The compensated rect is moved by the transform's offset. For example, a
                // compensated left/top of 100/50 with an offset of (10, -5) gives 110/45.
                FloatRect target = FloatRect.withPosition(compensated, compensated.left + deltaX, compensated.top + deltaY);
                flingBehavior = NIScrollContainer.copy(node, target, 0.0f, 0.0f, 0xFFD);
            }
            if (flingBehavior != null) {
                resolvedNodes.add(flingBehavior);
            }
        }
        return resolvedNodes;
    }

    /**
     * Returns only the ids whose offset actually changed. Empty input returns Sets.EMPTY_SET and leaves
     * nodes untouched.
     */
    public final Set clampSizes(List offsets) {
        if (offsets.isEmpty()) {
            return Sets.EMPTY_SET;
        }
        HashMap updates = new HashMap();
        HashSet changedIds = new HashSet();
        Iterator iterator = offsets.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ScrollOffset offset = (ScrollOffset)next;
            NIScrollContainer node = (NIScrollContainer)nodes.get(offset.id);
            if (node != null) {
                float currentY = node.offsetY;
                float currentX = node.offsetX;
                // Ids not found in nodes and non-finite requests (NaN or infinity) are skipped, so
                // they appear neither in changedIds nor in the new map.
                if (!Float.isFinite(offset.x)) {
                    continue;
                }
                if (!Float.isFinite(offset.y)) {
                    continue;
                }
                // The current offset always lies within the bounds, because the lower bound is at
                // most the offset and the upper bound is at least it. For example, offsetX 30 with
                // leftEdge 200 gives bounds 0 to 200, while offsetX -10 lowers the floor to -10.
                float maxX = Math.max(node.offsetX, Math.max(node.getLeftEdge(), 0.0f));
                float maxY = Math.max(node.offsetY, Math.max(node.getTopEdge(), 0.0f));
                float coercedX = LayoutUtils.coerceFloat(offset.x, Math.min(node.offsetX, 0.0f), maxX);
                float coercedY = LayoutUtils.coerceFloat(offset.y, Math.min(node.offsetY, 0.0f), maxY);
                // When an id repeats, each request is compared with the original node, and the
                // last one that differs wins in updates.
                if (coercedX != currentX || coercedY != currentY) {
                    updates.put(offset.id, NIScrollContainer.copy(node, null, coercedX, coercedY, 0xFCF));
                    changedIds.add(offset.id);
                }
            }
        }
        if (!updates.isEmpty()) {
            // A new map is built rather than mutating the old one, and it keeps the old iteration
            // order; putAll on existing keys does not move them. When nothing changed, nodes keeps
            // the same map object.
            LinkedHashMap merged = new LinkedHashMap(this.nodes);
            merged.putAll(((Map)updates));
            this.nodes = (Map)merged;
        }
        return (Set)changedIds;
    }

    /**
     * An empty path returns the same rect object. Otherwise, for each ancestor id found in nodes,
     * its curve displacement minus the transform offset is added to a shift, and the rect moves
     * back by the total.
     */
    public final FloatRect compensateScroll(FloatRect rect, List scrollPath, ComputeBlock transform) {
        if (scrollPath.isEmpty()) {
            return rect;
        }
        float shiftX = 0.0f;
        float shiftY = 0.0f;
        Iterator iterator = scrollPath.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            NIScrollContainer node = (NIScrollContainer)nodes.get((String)next);
            if (node == null) {
                continue;
            }
            float offsetY = node.offsetY;
            float offsetX = node.offsetX;
            Interpolator curve = node.linear;
            Pair offset = (Pair)transform.invoke(node);
            float deltaX = ((Number)offset.first).floatValue();
            float deltaY = ((Number)offset.second).floatValue();
            shiftX = shiftX + (curve.displacementX(offsetX, offsetY) - deltaX);
            shiftY = shiftY + (curve.displacementY(offsetX, offsetY) - deltaY);
        }
        // For example, one ancestor with a displacement of (0, 40) and a transform offset of (0,
        // 10) gives a shift of 30, so a top of 100 becomes 70.
        return FloatRect.withPosition(rect, rect.left - shiftX, rect.top - shiftY);
    }

}
