/*
 * Runs once per tick on a list of scroll offsets. It maps the list first, then updates the
 * controller's drive or fling state against the offset that the drag input reports for its
 * container. A drive advances or falls back, and a fling is released when it has settled or its
 * driver rejects the offset. Each mapped offset is then resolved by the controller, after that
 * update. The ids of layout containers whose stored offsets differ from the resolved ones are
 * written to the sink, and the resolved list is returned.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Maps a tick's scroll offsets, reconciles an active drive or fling with the offset seen for its
 * container, and publishes the ids of containers whose offsets differ from the current layout.
 */
public final class DragSettleFunction extends ByteValue implements ComputeBlock {
    public final ListFunction mapper;
    public final WebOverlayLayout layout;
    public final Sink changedSink;
    public final DragInput input;

    public DragSettleFunction(ListFunction listBlock, WebOverlayLayout webOverlayLayout, DragInput dragInput, Sink controlSession) {
        super(1);
        mapper = listBlock;
        layout = webOverlayLayout;
        input = dragInput;
        changedSink = controlSession;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a List, and the mapper's result must be an Iterable of ScrollOffset
        // (see the cast below).
        List tickOffsets = (List) arg;
        Object mapped = mapper.invoke(tickOffsets);
        WebOverlayLayout webOverlayLayout = layout;
        DragController dragController = webOverlayLayout.gestureController;
        DragInput dragInput = input;
        // Drive and fling matching use the input's offsets, not the tick list passed in.
        Iterable offsets = dragInput.offsets;
        Double frameTime = dragInput.frameTime;
        boolean settled = dragInput.settled;
        Object state = dragController.state;
        if (state instanceof DriveState) {
            DriveState driveState = (DriveState) state;
            DriveInfo driveInfo = driveState.info;
            DriveStatus driveStatus = driveInfo.status;
            DriveStatus starting = DriveStatus.STARTING;
            DriveStatus driving = DriveStatus.DRIVING;
            // Starts true, so a drive that is not advanced this tick never reaches fallBack.
            boolean driven = true;
            boolean active = driveStatus == starting || driveStatus == driving;
            boolean vertical = driveInfo.vertical;
            String id = driveInfo.id;
            // A drive is touched only while it is STARTING or DRIVING, the input has not settled
            // and a frame time is known.
            if (active && !settled && frameTime != null) {
                // Linear search for the first offset whose id equals the drive id; with no match,
                // the drive is left unchanged.
                Iterator it = offsets.iterator();
                Object found;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                    if (Equality.areEqual(((ScrollOffset) found).id, id)) {
                        break;
                    }
                }
                ScrollOffset scrollOffset = (ScrollOffset) found;
                if (scrollOffset != null) {
                    float x = scrollOffset.x;
                    float y = scrollOffset.y;
                    boolean wasEngaged = driveInfo.isEngaged();
                    float seen = vertical ? y : x;
                    double time = frameTime;
                    DriveStatus current = driveInfo.status;
                    // A starting drive is only advanced once the offset is more than half a pixel from its start.
                    if ((current == starting || current == driving)
                            && (current != starting || !(Math.abs(seen - driveInfo.startOffset) <= 0.5f))) {
                        driven = driveInfo.driver.advance(time, seen);
                        // A false result from advance sets the status to OFF and leads to fallBack
                        // below.
                        driveInfo.status = !driven ? DriveStatus.OFF : driving;
                    }
                    if (driven) {
                        // Emits a zero-length trace marker only on the tick the drive becomes
                        // engaged, on API 29 or later, while tracing is on.
                        if (!wasEngaged && driveInfo.isEngaged() && Build.VERSION.SDK_INT >= 29 && Trace.isEnabled()) {
                            Trace.beginSection("NI.fingerDrag " + String.valueOf("drive " + id + " to " + driveInfo.driveTarget()));
                            Trace.endSection();
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 29 && Trace.isEnabled()) {
                            Trace.beginSection("NI.fingerDrag " + String.valueOf("fallback " + id + " seen " + seen + " driven " + driveInfo.driveTarget()));
                            Trace.endSection();
                        }
                        dragController.fallBack(driveState);
                    }
                }
            }
        } else if (state instanceof FlingState) {
            FlingInfo flingInfo = ((FlingState) state).info;
            boolean vertical = flingInfo.vertical;
            String id = flingInfo.id;
            // The fling search runs even when frameTime is null.
            Iterator it = offsets.iterator();
            Object found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                if (Equality.areEqual(((ScrollOffset) found).id, id)) {
                    break;
                }
            }
            ScrollOffset scrollOffset = (ScrollOffset) found;
            if (scrollOffset != null) {
                float x = scrollOffset.x;
                float y = scrollOffset.y;
                float seen = vertical ? y : x;
                // A fling is released when settled, or when its driver rejects the seen offset.
                if (settled || (frameTime != null && !flingInfo.driver.advance(frameTime, seen))) {
                    if (Build.VERSION.SDK_INT >= 29 && Trace.isEnabled()) {
                        Trace.beginSection("NI.fingerDrag " + String.valueOf("fling " + (settled ? "settled" : "fallback") + " " + id + " seen " + seen + " replayed " + flingInfo.replayed));
                        Trace.endSection();
                    }
                    dragController.release(id);
                }
            }
        }
        Iterable mappedOffsets = (Iterable) mapped;
        // Sized to the mapped offsets, with one resolved entry per input, in the same order.
        ArrayList adjusted = new ArrayList<>(CollectionUtils.sizeOf(mappedOffsets));
        for (Object item : mappedOffsets) {
            adjusted.add(dragController.resolveOffset((ScrollOffset) item));
        }
        // Ids of containers whose offsets no longer match the layout.
        HashSet changed = new HashSet<>();
        int size = adjusted.size();
        for (int index = 0; index < size; index++) {
            ScrollOffset offset = (ScrollOffset) adjusted.get(index);
            // Offsets whose id has no container are skipped. The comparison is exact float
            // equality, so any difference marks the container, and the set drops repeated ids.
            NIScrollContainer container = webOverlayLayout.scrollOffsets.find(offset.id);
            String changedId = null;
            if (container != null && !(container.offsetX == offset.x && container.offsetY == offset.y)) {
                changedId = container.id;
            }
            if (changedId != null) {
                changed.add(changedId);
            }
        }
        // Replaces the sink's set on every call, even with an empty set.
        changedSink.changedIds = changed;
        return adjusted;
    }
}
