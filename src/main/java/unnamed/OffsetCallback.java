package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 0 records the offsets of an accepted request into the controller's tracker and returns them
 * carried forward to now; kind 1 applies the tracker's projected offsets (request null) to the host.
 */
public final class OffsetCallback {
    public final NativeIslandsController controller;
    public final byte kind;

    public OffsetCallback(NativeIslandsController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public final List invoke(DragInput request, List offsets) {
        if (kind == 1) {
            WebOverlayLayout host = controller.nativeHost;
            if (host != null) {
                host.applyScrollOffsets(offsets);
            }
            return offsets;
        }
        OffsetTracker tracker = controller.offsetTracker;
        tracker.record(offsets, request.sentAt, request.settled);
        Double now = tracker.clock.sample(tracker.cacheStore.now());
        if (now == null) {
            return offsets;
        }
        ArrayList ids = new ArrayList(offsets.size());
        for (ScrollOffset offset : (List<ScrollOffset>) offsets) {
            ids.add(offset.id);
        }
        return OffsetMath.project(now, tracker.tracks, tracker.targets, ids);
    }
}
