/*
 * Acts as a multi-purpose callback on a WebOverlayLayout, and the id byte picks the job: look up a
 * scroll container by path, apply one scroll offset, refresh which island views are placed for a
 * frame time, or process a touch event. The touch path keeps a per-gesture VelocityTracker in the
 * layout's velocityState. It then steps the layout's DragController through idle, drive and fling
 * states. A down on a scroll container starts a DriveState. Moves past touch slop update the
 * container offset. An up turns an active drive into a FlingState, using a velocity fitted over
 * recent samples, and schedules the settler. The controller's lookup field is of this same type
 * and is invoked with a container id to get an NIScrollContainer.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GestureTouchHandler extends ByteValue implements ComputeBlock {
    public final byte id;
    public final WebOverlayLayout layout;

    /**
     * The id fixes for the object's lifetime which branch invoke takes, so every arg passed to
     * invoke must have the type that branch casts to.
     */
    public GestureTouchHandler(WebOverlayLayout layout, byte id) {
        super(1);
        this.id = id;
        this.layout = layout;
    }

    /**
     * Casts arg by id: a path String for ids 0 and 3, a ScrollOffset for 1, a Number time for 2,
     * and a MotionEvent for any other id. An argument of the wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        WebOverlayLayout layout = this.layout;
        switch (this.id) {
            case 0:
                String path = (String) arg;
                // Returns find's result directly, and that result can be null, as the id-3
                // branch's null check shows.
                return layout.scrollOffsets.find(path);
            case 1:
                ScrollOffset offsets = (ScrollOffset) arg;
                // The single offset is wrapped in a one-element list so it goes through the same
                // apply method as batches of offsets.
                layout.applyScrollOffsets(CollectionUtils.listOf(offsets));
                return unit;
            case 2:
                long time = ((Number) arg).longValue();
                WebView webView = WebOverlayLayout.webViewOf(layout);
                // Without a WebView nothing is placed, visibleIslands is left as it was, and the
                // call reports false.
                if (webView == null) {
                    return Boolean.FALSE;
                }
                Set visibleIslands = layout.visibleKeysAt(time);
                // The union must be taken before visibleIslands is replaced on the next line. Each
                // island key is then tested against islands visible in either the previous or the
                // current pass.
                LinkedHashSet unionPaths = SetFactory.union(layout.visibleIslands, (Iterable) visibleIslands);
                layout.visibleIslands = visibleIslands;
                Set<String> keySet = layout.islandViews.keySet();
                Iterable keys = keySet;
                ArrayList visibleKeys = new ArrayList();
                for (Object element : keys) {
                    String key = (String) element;
                    if (layout.isItemVisible(key, unionPaths)) {
                        visibleKeys.add(element);
                    }
                }
                layout.placeIslands(visibleKeys, layout.buildSnapshot(webView, time));
                // True means at least one island is visible at the given time, whatever was
                // placed.
                return Boolean.valueOf(!((Collection) visibleIslands).isEmpty());
            case 3:
                String slotPath = (String) arg;
                NIScrollContainer slot = layout.scrollOffsets.find(slotPath);
                // Maps a path to its container's scrollPath, or returns null when no container
                // matches the path.
                return slot != null ? slot.scrollPath : null;
            default:
                MotionEvent motionEvent = (MotionEvent) arg;
                TaggedHolder touchState = layout.velocityState;
                int actionMasked = motionEvent.getActionMasked();
                // The action values are the MotionEvent constants. On ACTION_DOWN (0) any old
                // tracker is recycled, and a new one is obtained only if the touch lands on a
                // scroll container. On ACTION_POINTER_DOWN (5) the session is dropped, so a
                // multi-finger gesture is not tracked further.
                if (actionMasked != 0) {
                    if (actionMasked == 5) {
                        VelocitySample sessionState = (VelocitySample) touchState.value;
                        if (sessionState != null) {
                            ((VelocityTracker) sessionState.tracker).recycle();
                        }
                        touchState.value = null;
                    }
                } else {
                    VelocitySample oldSession = (VelocitySample) touchState.value;
                    if (oldSession != null) {
                        // A recycled VelocityTracker goes back to the framework pool and must not
                        // be touched again, which is why value is overwritten a few lines below in
                        // every case.
                        oldSession.tracker.recycle();
                    }
                    String containerPath = layout.findScrollContainerAt(motionEvent.getX(), motionEvent.getY());
                    VelocitySample newSession = null;
                    if (containerPath != null) {
                        VelocityTracker tracker = VelocityTracker.obtain();
                        newSession = new VelocitySample();
                        newSession.containerId = containerPath;
                        newSession.tracker = tracker;
                    }
                    touchState.value = newSession;
                }
                // Each event of the gesture, the down included, is fed to the session tracker.
                // Only an up (1) also stores its time as lastEventTime.
                VelocitySample session = (VelocitySample) touchState.value;
                if (session != null) {
                    session.tracker.addMovement(motionEvent);
                    if (motionEvent.getActionMasked() == 1) {
                        session.lastEventTime = motionEvent.getEventTime();
                    }
                }
                // The switch below runs the DragController state machine. It keeps its own sample
                // tracker, separate from the VelocityTracker session above.
                DragController dragController = layout.gestureController;
                CacheStore itemCache = dragController.cache;
                GestureTouchHandler scrollLookup = dragController.lookup;
                SpeedProvider speedProvider = dragController.speedProvider;
                MethodRef resolveTime = dragController.timeSource;
                switch (motionEvent.getActionMasked()) {
                    case 0: {
                        DragState state = dragController.state;
                        // A down during a fling clears its flinging flag and marks the fling
                        // active while the finger is held. A down during a drive ends that drive.
                        // Only from IDLE can a new drive begin, and any other state is left
                        // untouched.
                        if (state instanceof FlingState) {
                            FlingState flingState = (FlingState) state;
                            flingState.info.flinging = false;
                            flingState.active = true;
                        } else if (state instanceof DriveState) {
                            dragController.endDrive((DriveState) state);
                        } else {
                            DragState idle = DragState.IDLE;
                            if (state.equals(idle)) {
                                String containerPath = layout.findScrollContainerAt(motionEvent.getX(), motionEvent.getY());
                                DriveState activeDrive = null;
                                if (containerPath != null) {
                                    NIScrollContainer scrollSlot = (NIScrollContainer) scrollLookup.invoke(containerPath);
                                    if (scrollSlot != null) {
                                        String currentId = scrollSlot.id;
                                        // Starting a drive needs both a density and a resolved
                                        // time. If either is null, activeDrive stays null and the
                                        // state is set back to IDLE.
                                        Float density = (Float) speedProvider.get();
                                        if (density != null) {
                                            float pixelsPerDip = density.floatValue();
                                            Double timeSeconds = (Double) resolveTime.invoke(MotionEvents.eventTimeNanos(motionEvent));
                                            if (timeSeconds != null) {
                                                double motionStartTime = timeSeconds.doubleValue();
                                                // A drive starts only when exactly one of the top
                                                // and left edges exceeds 0.5, and that edge picks
                                                // the axis, with the flag true for the top edge. The
                                                // slot must also use the identity interpolator. For
                                                // example, top edge 300 and left edge 0 gives a
                                                // drive that uses offsetY.
                                                boolean isHorizontal = scrollSlot.getTopEdge() > 0.5f;
                                                if (isHorizontal != (scrollSlot.getLeftEdge() > 0.5f) && scrollSlot.linear.equals(Interpolator.IDENTITY)) {
                                                    OffsetTracker offsetAnimations = dragController.offsets;
                                                    long now = itemCache.now();
                                                    Double animationTime = offsetAnimations.clock.sample(now);
                                                    // An item whose animation is running and advanced recently does not start a drag.
                                                    boolean settling = false;
                                                    if (animationTime != null) {
                                                        double currentAnimationTime = animationTime;
                                                        ScrollTrack animation = (ScrollTrack) offsetAnimations.tracks.get(currentId);
                                                        settling = animation != null && animation.isAnimating() && currentAnimationTime - animation.latest().time <= 66.0;
                                                    }
                                                    if (!settling) {
                                                        DriveInfo driveInfo = new DriveInfo(currentId, isHorizontal, motionEvent.getX(), motionEvent.getY(), isHorizontal ? scrollSlot.offsetY : scrollSlot.offsetX, isHorizontal ? scrollSlot.getTopEdge() : scrollSlot.getLeftEdge(), pixelsPerDip, dragController.touchSlop, motionStartTime);
                                                        activeDrive = new DriveState(driveInfo);
                                                        long eventNanos = MotionEvents.eventTimeNanos(motionEvent);
                                                        float x = motionEvent.getX();
                                                        // The down position is stored as the drive tracker's
                                                        // first sample, so a quick flick can still include
                                                        // it in the velocity fit at lift-off.
                                                        activeDrive.tracker.addSample(x, motionEvent.getY(), eventNanos);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                dragController.state = activeDrive != null ? activeDrive : idle;
                            }
                        }
                        break;
                    }
                    case 1: {
                        DragState state = dragController.state;
                        if (state instanceof DriveState) {
                            DriveState driveState = (DriveState) state;
                            DriveInfo info = driveState.info;
                            String driveId = info.id;
                            // An inactive drive, meaning one still pending or turned off, is ended
                            // at lift-off without producing a fling.
                            if (info.isActive()) {
                                float minVelocity = dragController.minVelocity;
                                float maxVelocity = dragController.maxVelocity;
                                float scale = dragController.density;
                                DragVelocityTracker velocityTracker = driveState.tracker;
                                boolean vertical = info.vertical;
                                NIScrollContainer scrollSlot = (NIScrollContainer) scrollLookup.invoke(driveId);
                                Float density = (Float) speedProvider.get();
                                Double timeSeconds = (Double) resolveTime.invoke(MotionEvents.eventTimeNanos(motionEvent));
                                // If the container, density or time can no longer be resolved at
                                // lift-off, the drive ends without a fling.
                                if (scrollSlot == null || density == null || timeSeconds == null) {
                                    dragController.endDrive(driveState);
                                } else {
                                    long eventNanos = MotionEvents.eventTimeNanos(motionEvent);
                                    Long lastTime = velocityTracker.lastTimestamp;
                                    // A gap of 80 ms (80,000,000 ns) or more between the last
                                    // sample and the up empties the buffer. A finger that paused
                                    // before lifting therefore gets zero velocity.
                                    if (lastTime != null && eventNanos - lastTime.longValue() >= 80000000L) {
                                        velocityTracker.count = 0;
                                    }
                                    long[] times = velocityTracker.timestamps;
                                    Float zero = 0.0f;
                                    int sampleCount = velocityTracker.count;
                                    Pair velocity;
                                    if (sampleCount != 0) {
                                        // index points at the newest sample, so its time anchors
                                        // the window, and each t[i] is a non-positive age in
                                        // seconds. For example, a sample 30 ms older gives -0.03.
                                        long newestTime = times[velocityTracker.index];
                                        double[] t = new double[sampleCount];
                                        double[] sampleX = new double[sampleCount];
                                        double[] sampleY = new double[sampleCount];
                                        // Walk the 20-slot ring buffer newest first, keeping samples within 100 ms.
                                        int i;
                                        for (i = 0; i < velocityTracker.count; i++) {
                                            // Adding 20 keeps the ring index non-negative before
                                            // the modulo: index 2 and i = 5 give (2 - 5 + 20) % 20
                                            // = 17.
                                            int ringIndex = (velocityTracker.index - i + 20) % 20;
                                            long sampleTime = times[ringIndex];
                                            if (newestTime - sampleTime > 100000000L) {
                                                break;
                                            }
                                            t[i] = (sampleTime - newestTime) / 1.0E9d;
                                            sampleX[i] = velocityTracker.xs[ringIndex];
                                            sampleY[i] = velocityTracker.ys[ringIndex];
                                        }
                                        // Fewer than two samples in the 100 ms window gives zero
                                        // velocity. Otherwise the degree passed to estimate is
                                        // min(2, i - 1): 1 for two samples and 2 for three or
                                        // more.
                                        if (i < 2) {
                                            velocity = new Pair(zero, zero);
                                        } else {
                                            int degree = Math.min(2, i - 1);
                                            Float estimatedX = (float) Helpers.estimate(t, sampleX, i, degree);
                                            Float estimatedY = (float) Helpers.estimate(t, sampleY, i, degree);
                                            velocity = new Pair(estimatedX, estimatedY);
                                        }
                                    } else {
                                        velocity = new Pair(zero, zero);
                                    }
                                    float rawVelocityX = ((Number) velocity.first).floatValue();
                                    float rawVelocityY = ((Number) velocity.second).floatValue();
                                    // The axes are swapped for a vertical drive, divided by
                                    // scale and clamped to plus or minus maxVelocity. With scale
                                    // 2, a raw 3000 gives 1500 before clamping.
                                    float velocityX = LayoutUtils.coerceFloat((vertical ? rawVelocityY : rawVelocityX) / scale, -maxVelocity, maxVelocity);
                                    float velocityY = LayoutUtils.coerceFloat((vertical ? rawVelocityX : rawVelocityY) / scale, -maxVelocity, maxVelocity);
                                    // When neither axis exceeds minVelocity, both are zeroed, so a
                                    // slow release creates a FlingState with no velocity.
                                    if (Math.abs(velocityX) <= minVelocity && Math.abs(velocityY) <= minVelocity) {
                                        velocityX = 0.0f;
                                        velocityY = 0.0f;
                                    }
                                    float fromOffset = info.currentOffset();
                                    float toOffset = vertical ? scrollSlot.getTopEdge() : scrollSlot.getLeftEdge();
                                    // The ratio is scale divided by density. For example, scale 2
                                    // and density 2.5 give 0.8.
                                    float pageUnitsPerDip = scale / density.floatValue();
                                    long startTime = driveState.startTime;
                                    FlingInfo flingInfo = new FlingInfo(driveId, vertical, fromOffset, toOffset, pageUnitsPerDip, velocityX, velocityY, startTime, timeSeconds.doubleValue());
                                    // The section is ended right after it begins, so it only marks
                                    // the fling and its details in a system trace. Trace.isEnabled
                                    // needs API 29, hence the version check.
                                    if (Build.VERSION.SDK_INT >= 29 && Trace.isEnabled()) {
                                        Trace.beginSection("NI.fingerDrag " + ("fling " + driveId + " from " + info.currentOffset() + " at " + velocityX + ", " + velocityY + " dip/s"));
                                        Trace.endSection();
                                    }
                                    long flingStart = itemCache.now();
                                    // The fling's start time comes from the item cache clock, not
                                    // from the event time. The drive state is replaced before the
                                    // settler is scheduled.
                                    dragController.state = new FlingState(flingInfo, flingStart);
                                    dragController.settler.schedule();
                                }
                            } else {
                                dragController.endDrive(driveState);
                            }
                        } else if (state instanceof FlingState) {
                            ((FlingState) state).active = false;
                        }
                        break;
                    }
                    case 2: {
                        DragState state = dragController.state;
                        DriveState driveState = state instanceof DriveState ? (DriveState) state : null;
                        if (driveState != null) {
                            DriveInfo info = driveState.info;
                            // MotionEvent history runs oldest first, so historical samples go in
                            // before the current position and the ring buffer stays in time order.
                            int historySize = motionEvent.getHistorySize();
                            int historyIndex = 0;
                            while (historyIndex < historySize) {
                                DragVelocityTracker tracker = driveState.tracker;
                                // Before API 34 only millisecond history times exist, so they are
                                // multiplied into nanoseconds. For example, 1500 ms becomes
                                // 1,500,000,000 ns.
                                long historicalEventTimeNanos = Build.VERSION.SDK_INT >= 34 ? motionEvent.getHistoricalEventTimeNanos(historyIndex) : 1000000L * motionEvent.getHistoricalEventTime(historyIndex);
                                tracker.addSample(motionEvent.getHistoricalX(historyIndex), motionEvent.getHistoricalY(historyIndex), historicalEventTimeNanos);
                                historyIndex++;
                            }
                            long eventNanos = MotionEvents.eventTimeNanos(motionEvent);
                            driveState.tracker.addSample(motionEvent.getX(), motionEvent.getY(), eventNanos);
                            Double timeSeconds = (Double) resolveTime.invoke(MotionEvents.eventTimeNanos(motionEvent));
                            if (timeSeconds != null) {
                                double currentTime = timeSeconds.doubleValue();
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                float maxOffset = info.maxOffset;
                                float startOffset = info.startOffset;
                                float touchSlop = info.touchSlop;
                                // When this flag is set, along is the y displacement and the cross
                                // axis is x; otherwise the roles swap.
                                boolean horizontal = info.vertical;
                                DriveStatus status = info.status;
                                Float mutableOffset;
                                // A pending drive starts once the finger leaves the slop along the drag axis.
                                computeOffset: {
                                    if (status != DriveStatus.OFF) {
                                        float dx = x - info.startX;
                                        float dy = y - info.startY;
                                        float along = horizontal ? dy : dx;
                                        if (status == DriveStatus.PENDING) {
                                            // Slop is measured as straight-line distance. For
                                            // example, dx 6 and dy 8 give 10, so with a slop of 10
                                            // the drive stays pending.
                                            float distance = (float) Math.hypot(dx, dy);
                                            if (distance <= touchSlop) {
                                                mutableOffset = null;
                                                break computeOffset;
                                            }
                                            // A move mostly across the axis, or toward a limit
                                            // that the start offset is already within 0.5 of, sets
                                            // the status to OFF. The drive then ignores every move
                                            // until the next down.
                                            boolean atEdge = along < 0.0f ? startOffset >= maxOffset - 0.5f : startOffset <= 0.5f;
                                            if (Math.abs(horizontal ? dx : dy) > Math.abs(along) || atEdge) {
                                                info.status = DriveStatus.OFF;
                                                mutableOffset = null;
                                                break computeOffset;
                                            }
                                            // slopOffset is the part of the slop that lies along
                                            // the axis, so the offset starts from the slop edge
                                            // instead of jumping. For example, slop 10, along 6
                                            // and distance 10 give 6.
                                            info.slopOffset = touchSlop * along / distance;
                                            info.status = DriveStatus.STARTING;
                                        }
                                        // The offset moves opposite to the finger by (along -
                                        // slopOffset) / pixelsPerDip and is clamped to [0,
                                        // maxOffset]. For example, start 100, along 26, slopOffset
                                        // 6 and pixelsPerDip 2 give 90.
                                        float offset = LayoutUtils.coerceFloat(startOffset - (along - info.slopOffset) / info.pixelsPerDip, 0.0f, maxOffset);
                                        info.offsetHistory.record(currentTime, offset);
                                        mutableOffset = offset;
                                        // The offset is recorded in history even before the drive
                                        // counts as active, but only an active drive passes it on
                                        // for scrolling.
                                        if (!info.isActive()) {
                                            mutableOffset = null;
                                        }
                                    } else {
                                        mutableOffset = null;
                                    }
                                }
                                DriveStatus newStatus = info.status;
                                if (newStatus == DriveStatus.STARTING || newStatus == DriveStatus.DRIVING) {
                                    // While starting or driving, startTime is reset on each move
                                    // to the oldest time in that event's batch, or to the event
                                    // time if there is no history. At lift-off it therefore holds
                                    // the start of the last batch.
                                    driveState.startTime = motionEvent.getHistorySize() > 0 ? Build.VERSION.SDK_INT >= 34 ? motionEvent.getHistoricalEventTimeNanos(0) : motionEvent.getHistoricalEventTime(0) * 1000000L : MotionEvents.eventTimeNanos(motionEvent);
                                }
                                if (mutableOffset != null) {
                                    // The ScrollOffset sent on is built from the container's
                                    // current offsetX and offsetY as looked up by id.
                                    NIScrollContainer scrollSlots = (NIScrollContainer) scrollLookup.invoke(info.id);
                                    if (scrollSlots != null) {
                                        dragController.scrollHandler.invoke(new ScrollOffset(scrollSlots.id, scrollSlots.offsetX, scrollSlots.offsetY));
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        DragState state = dragController.state;
                        if (state instanceof DriveState) {
                            // A cancel ends a drive without any fling. For a fling, it clears the
                            // active flag just as an up does.
                            dragController.endDrive((DriveState) state);
                        } else if (state instanceof FlingState) {
                            ((FlingState) state).active = false;
                        }
                        break;
                    }
                    case 5: {
                        DragState state = dragController.state;
                        DriveState driveState = state instanceof DriveState ? (DriveState) state : null;
                        if (driveState != null) {
                            // A second finger ends any drive, in line with the VelocityTracker
                            // session dropped for the same action above.
                            dragController.endDrive(driveState);
                        }
                        break;
                    }
                }
                // Runs after the drag state handling for every touch event, whatever the action
                // was.
                layout.updateTouchPosition(motionEvent);
                return unit;
        }
    }
}
