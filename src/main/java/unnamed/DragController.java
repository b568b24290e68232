package unnamed;

import android.content.Context;
import android.view.Choreographer;
import android.view.ViewConfiguration;

// Follows a finger drag over a page scroll container (DriveState) and the fling after it
// (FlingState), so the islands in that container move before the page reports the offsets.
public final class DragController {
    public DragState state;
    public final CacheStore cache;
    public final OffsetTracker offsets;
    public final MethodRef timeSource;
    public final SpeedProvider speedProvider;
    public final GestureTouchHandler lookup;
    public final GestureTouchHandler scrollHandler;
    // The touch slop is in pixels, the fling velocities in dp per second.
    public final float touchSlop;
    public final float minVelocity;
    public final float maxVelocity;
    public final float density;
    public final Settler settler;

    public DragController(Context context, CacheStore cache, OffsetTracker offsets, MethodRef timeSource,
            SpeedProvider speedProvider, GestureTouchHandler lookup, GestureTouchHandler scrollHandler) {
        this.state = DragState.IDLE;
        this.cache = cache;
        this.offsets = offsets;
        this.timeSource = timeSource;
        this.speedProvider = speedProvider;
        this.lookup = lookup;
        this.scrollHandler = scrollHandler;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledTouchSlop();
        minVelocity = configuration.getScaledMinimumFlingVelocity() / density;
        maxVelocity = configuration.getScaledMaximumFlingVelocity() / density;
        settler = new Settler(this);
    }

    public final void endDrive(DriveState drive) {
        if (state == drive) {
            state = DragState.IDLE;
        }
    }

    // The page stopped following the drive, so its own offsets take over again.
    public final void fallBack(DriveState drive) {
        endDrive(drive);
    }

    public final void release(String id) {
        DragState current = state;
        if (current instanceof FlingState && ((FlingState) current).info.id.equals(id)) {
            state = DragState.IDLE;
            settler.cancel();
        }
    }

    // The offset of the container being driven or flung is replaced, along the gesture's axis, by
    // the offset the gesture predicts.
    public final ScrollOffset resolveOffset(ScrollOffset offset) {
        DragState current = state;
        Float along = null;
        boolean vertical = false;
        if (current instanceof DriveState) {
            DriveInfo info = ((DriveState) current).info;
            if (info.id.equals(offset.id) && info.isActive()) {
                along = info.currentOffset();
                vertical = info.vertical;
            }
        } else if (current instanceof FlingState) {
            // A fling stopped by a finger or come to rest leaves the offset to the page again.
            FlingInfo info = ((FlingState) current).info;
            if (info.id.equals(offset.id) && info.flinging) {
                along = info.offsetAt(cache.now());
                vertical = info.vertical;
            }
        }
        if (along == null) {
            return offset;
        }
        return vertical ? new ScrollOffset(offset.id, offset.x, along) : new ScrollOffset(offset.id, along, offset.y);
    }

    // Moves a running fling once per frame until it ends or is cancelled.
    public static final class Settler implements Choreographer.FrameCallback {
        public final DragController controller;
        public boolean scheduled;

        public Settler(DragController controller) {
            this.controller = controller;
        }

        public final void schedule() {
            if (!scheduled) {
                scheduled = true;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }

        public final void cancel() {
            if (scheduled) {
                scheduled = false;
                Choreographer.getInstance().removeFrameCallback(this);
            }
        }

        @Override
        public final void doFrame(long frameTimeNanos) {
            scheduled = false;
            DragController owner = controller;
            if (!(owner.state instanceof FlingState)) {
                return;
            }
            FlingInfo info = ((FlingState) owner.state).info;
            if (!info.flinging) {
                return;
            }
            NIScrollContainer container = (NIScrollContainer) owner.lookup.invoke(info.id);
            if (container == null) {
                return;
            }
            owner.scrollHandler.invoke(new ScrollOffset(container.id, container.offsetX, container.offsetY));
            if (info.isFinishedAt(owner.cache.now())) {
                info.flinging = false;
            } else {
                schedule();
            }
        }
    }
}
