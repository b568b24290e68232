/*
 * Positions native island views over a WebView so they follow page content as it scrolls, zooms
 * and animates, and routes touches between those islands and the page. applyLayout installs an
 * NILayout: it rebuilds itemsByKey and the scroll-container state, sizes and rounds each island
 * container, and parents it either to coverView (below the WebView) or to this layout (above it).
 * It then re-places islands from a ScrollLayout snapshot. applyUpdate and applyScrollOffsets store
 * new container offsets and re-place only the islands that depend on the changed containers.
 * placeIslands computes each frame, parks off-screen islands and reports visibility changes.
 * dispatchTouchEvent gives a gesture to the first island that accepts DOWN, and can later hand it
 * to the WebView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class WebOverlayLayout extends FrameLayout {
    /**
     * Set to 0 in the static initializer below.
     */
    public static final int STABLE;
    /**
     * Supplies the WebView, its frame clock, original background, base scale and visibility
     * listener. While it is null, getWebView returns null, so refreshes, touch routing and
     * velocity queries do nothing.
     */
    public WebViewHolder webViewHolder;
    /**
     * Geometry recorded by refreshAll at the last full placement. needsRelayout compares the live
     * WebView against it, and a null value forces a full refresh.
     */
    public Snapshot lastSnapshot;
    /**
     * Whether the WebView background is currently cleared for underlay islands.
     * setBackgroundVisible changes the WebView only when the requested state differs from this
     * flag.
     */
    public boolean backgroundShown;
    /**
     * Canvas color last painted on coverView, or null. It is compared so that the cover background
     * is replaced only when the color changes.
     */
    public Integer backgroundColor;
    /**
     * Scale from the last applied update. It is cleared when a layout has no containers and on
     * reset, so the next reported scale counts as a change and triggers a full refresh.
     */
    public Float lastScale;
    /**
     * First pointer position in page units (view pixels divided by pixelScale), recorded on DOWN
     * and MOVE and passed into every snapshot.
     */
    public Pair lastTouchPosition;
    public final CacheStore platform;
    public final CoverView coverView;
    /**
     * Holds the document ScrollRange. getScrollPosition reports zero on any axis whose scrollable
     * extent is not positive, unless the page is zoomed.
     */
    public final TaggedHolder anchorState;
    /**
     * Island views keyed by component id, in insertion order. Its key set is the list that
     * refreshAll places.
     */
    public final LinkedHashMap islandViews;
    /**
     * Replace this only through setLayoutData, so that itemsByKey stays in step with its
     * components.
     */
    public NILayout layoutData;
    public Map itemsByKey;
    /**
     * Scroll containers by id, plus the offsetSeq of the last accepted batch. A version of -1
     * means no batch has been accepted yet.
     */
    public final LayoutState scrollOffsets;
    /**
     * Ids last reported as shown to the holder's visibility listener. It is used so the listener
     * hears only changes.
     */
    public final HashSet visibleKeys;
    public EdgeInsets lastLayout;
    public final float density;
    /**
     * Holds the current VelocitySample that getFlingVelocity reads.
     */
    public final TaggedHolder velocityState;
    public final DragController gestureController;
    public final TouchDispatcher touchDispatcher;
    /**
     * Starts true. The bridge runs only while this is set and some time-driven motion is running.
     */
    public boolean resumed;
    /**
     * Keys of the time-driven motions that were running at the last refreshVisibleIslands.
     */
    public Set visibleIslands;
    public final Recyclable bridge;

    static {
        STABLE = 0;
    }

    /**
     * Starts with the default layout, no islands, an empty container map at version -1 (so any
     * offsetSeq of 0 or more counts as newer), and the resumed state.
     */
    public WebOverlayLayout(Context context, CacheStore platform, OffsetTracker tracker) {
        super(context);
        this.platform = platform;
        coverView = new CoverView(this);
        anchorState = new TaggedHolder((byte) 17, false);
        islandViews = new LinkedHashMap<>();
        layoutData = NILayout.DEFAULT;
        // itemsByKey and the container map start out sharing the same empty map instance.
        EmptyMap emptyMap = (EmptyMap) (itemsByKey = EmptyMap.INSTANCE);
        LayoutState state = new LayoutState();
        state.nodes = emptyMap;
        state.version = -1L;
        scrollOffsets = state;
        visibleKeys = new HashSet<>();
        lastLayout = new EdgeInsets(0.0F, 0.0F, 0.0F, 0.0F);
        density = getResources().getDisplayMetrics().density;
        velocityState = new TaggedHolder((byte) 18, false);
        // The drag controller reads the page clock through pageTime. It also receives callbacks
        // bound to this layout.
        gestureController = new DragController(context, platform, tracker,
                new MethodRef(1, this, WebOverlayLayout.class, "pageTime", "pageTime(J)Ljava/lang/Double;", 0, (byte) 8),
                new SpeedProvider(this, (byte) 0), new GestureTouchHandler(this, (byte) 0),
                new GestureTouchHandler(this, (byte) 1));
        // The platform touch slop becomes the distance a finger must move before a gesture can be
        // handed from an island to the WebView.
        touchDispatcher = new TouchDispatcher(ViewConfiguration.get(context).getScaledTouchSlop(),
                new GestureTouchHandler(this, (byte) 4));
        resumed = true;
        visibleIslands = Sets.EMPTY_SET;
        // Started and stopped by refreshVisibleIslands according to the running time-driven
        // motions.
        bridge = new Recyclable(platform, new GestureTouchHandler(this, (byte) 2));
    }

    public static final WebView webViewOf(WebOverlayLayout layout) {
        return layout.getWebView();
    }

    // WebView zoom, falling back to 1 when the reported value is not a positive finite number.
    public static float scaleOf(WebView view) {
        float scale = view.getScale();
        Float result = scale;
        // The check !(scale > 0) rejects zero and negative values as well as NaN. A reported scale
        // of 0 yields 1.0, while 2.5 is returned unchanged.
        if (Float.isInfinite(scale) || Float.isNaN(scale) || !(scale > 0.0F)) {
            result = null;
        }
        if (result != null) {
            return result;
        }
        return 1.0F;
    }

    private final WebView getWebView() {
        WebViewHolder holder = this.webViewHolder;
        if (holder != null) {
            return holder.webView;
        }
        return null;
    }

    // The page's clock (ms) at a System.nanoTime() value, or null while it is unknown.
    public final Double pageTime(long nanos) {
        WebViewHolder holder = this.webViewHolder;
        FrameClock clock;
        // A FrameClock exists only when a holder is attached and has one. Otherwise callers get
        // null and have no page time to work with.
        if (holder != null && (clock = holder.frameClock) != null) {
            return clock.sample(nanos);
        }
        return null;
    }

    /**
     * True when any id in the request's motionPath is in the set. Failing that, it is true when
     * any scroll container on the request's scrollPath has a motionPath id in the set. For
     * example, with set {"m1"}, a request whose motionPath is ["m1"] matches at once.
     */
    public static final boolean requestMatches(Set set, WebOverlayLayout layout, LayoutRequest request) {
        List motionPath = request.motionPath;
        motionCheck: {
            if (!motionPath.isEmpty()) {
                Iterator iterator = motionPath.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break motionCheck;
                    }
                } while (!set.contains((String) iterator.next()));
                return true;
            }
        }
        if (!containersMatch(layout, set, request.scrollPath)) {
            return false;
        }
        return true;
    }

    /**
     * Walks the container ids in order and looks each one up in the stored scroll state, skipping
     * ids that are not there and containers with an empty motionPath. It returns true on the first
     * container whose motionPath contains an id from the set.
     */
    public static final boolean containersMatch(WebOverlayLayout layout, Set set, List list) {
        if (list == null || !list.isEmpty()) {
            for (String id : (List<String>) list) {
                NIScrollContainer container = layout.scrollOffsets.find(id);
                if (container != null) {
                    List motionPath = container.motionPath;
                    if (motionPath.isEmpty()) {
                        continue;
                    }
                    Iterator iterator = motionPath.iterator();
                    while (iterator.hasNext()) {
                        if (set.contains((String) iterator.next())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records the current size, scroll and zoom as lastSnapshot before placing every island.
     * Because of this, needsRelayout reports no change until the WebView moves again.
     */
    public static void refreshAll(WebOverlayLayout layout, WebView view) {
        long now = layout.platform.now();
        Pair scroll = layout.getScrollPosition(view);
        float scrollX = ((Number) scroll.first).floatValue();
        float scrollY = ((Number) scroll.second).floatValue();
        layout.lastSnapshot = new Snapshot(view.getWidth(), view.getHeight(), scrollX, scrollY, scaleOf(view));
        Set keys = layout.islandViews.keySet();
        layout.placeIslands((Iterable) keys, layout.buildSnapshot(view, now));
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public final void applyLayout(NILayout layout) {
        // Installs a full layout. It stores components and containers, keeps an in-progress drag's
        // offset, sizes and rounds every island, parents islands to the right plane in draw order,
        // refreshes placement and updates the cover background.
        DragState idle = DragState.IDLE;
        List containers = layout.scrollContainers;
        long layoutSeq = layout.layoutSeq;
        // A non-negative layoutSeq that is not newer than the installed one is ignored, while a
        // negative one is always applied. With 5 installed, seq 5 or 3 returns here, and seq 6 or
        // -1 proceeds.
        if (layoutSeq >= 0L && layoutSeq <= getInstalledLayoutSeq()) {
            return;
        }
        // Must run before the island loop below, which looks components up in itemsByKey.
        setLayoutData(layout);
        // Replaced even when the new range is null.
        this.anchorState.value = layout.documentScrollRange;
        long offsetSeq = layout.offsetSeq;
        LayoutState scrolls = this.scrollOffsets;
        // The container map is rebuilt from scratch with at least 16 slots. A container id that
        // appears twice keeps the later entry but the first position.
        int capacity = MapSizing.mapCapacity(CollectionUtils.sizeOf(containers));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map byId = new LinkedHashMap<>(initialCapacity);
        Iterator iterator = containers.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            byId.put(((NIScrollContainer) item).id, item);
        }
        scrolls.nodes = byId;
        // A negative offsetSeq leaves the previous version in place, even though the nodes were
        // replaced.
        if (offsetSeq >= 0L) {
            scrolls.version = offsetSeq;
        }
        // With no containers the stored scale is dropped, so the next applyUpdate with a scale
        // does a full refresh.
        if (containers.isEmpty()) {
            lastScale = null;
        }
        DragController controller = this.gestureController;
        DragState state = controller.state;
        String activeId;
        // Finds which container the drag controller is currently moving, if any, so that its live
        // offset survives the new layout.
        if (state instanceof DriveState) {
            activeId = ((DriveState) state).info.id;
        } else if (state instanceof FlingState) {
            activeId = ((FlingState) state).info.id;
        } else if (state instanceof ScriptedMoveState) {
            activeId = ((ScriptedMoveState) state).name;
        } else {
            // A state other than the three moving kinds and IDLE is reported, and the rest of the
            // layout work (island sizing, parenting, refresh, background) is skipped.
            if (!state.equals(idle)) {
                Diagnostics.reportInvalidState();
                return;
            }
            activeId = null;
        }
        ScrollOffset resolved;
        // If the active container still exists, its new offset is passed back through the
        // controller and written into the stored state, so the drag position wins over the
        // layout's value.
        if (activeId != null) {
            NIScrollContainer container = (NIScrollContainer) controller.lookup.invoke(activeId);
            if (container != null) {
                resolved = controller.resolveOffset(new ScrollOffset(container.id, container.offsetX, container.offsetY));
            } else {
                // The active container is gone from the new layout, so the drag is dropped: the
                // state goes back to idle and the pending settle is cancelled.
                controller.state = idle;
                controller.settler.cancel();
                resolved = null;
            }
        } else {
            resolved = null;
        }
        if (resolved != null) {
            scrolls.clampSizes(CollectionUtils.listOf(resolved));
        }
        LinkedHashMap views = this.islandViews;
        // Visits every existing island view. Each one with a component and a visible rect is sized
        // and given a corner shape. The others have their touch cancelled and are reset.
        Iterator entries = views.entrySet().iterator();
        SurfaceKind underlay;
        while (true) {
            boolean hasNext = entries.hasNext();
            underlay = SurfaceKind.UNDERLAY;
            // index is restarted at 0 for each view, because the corner-agreement scan below uses
            // it.
            int index = 0;
            if (!hasNext) {
                break;
            }
            Map.Entry entry = (Map.Entry) entries.next();
            String key = (String) entry.getKey();
            ClipOverlayView view = (ClipOverlayView) entry.getValue();
            IslandComponent component = (IslandComponent) this.itemsByKey.get(key);
            FloatRect rect;
            if (component != null) {
                rect = component.getVisibleRect();
            } else {
                rect = null;
            }
            if (component != null && rect != null) {
                view.setHostTransitionName(component.transitionTag);
                Origin origin = component.transform;
                int inset;
                // Underlay islands with no transform origin get 2 extra pixels each way. For
                // example, a 100 by 40 rect at density 2 gives 202 by 82 px.
                if (origin == null && component.plane == underlay) {
                    inset = 2;
                } else {
                    inset = 0;
                }
                float width;
                // When a transform origin is present, its x and y give the size in place of the
                // rect's width and height.
                if (origin != null) {
                    width = origin.x;
                } else {
                    width = rect.width;
                }
                float height;
                if (origin != null) {
                    height = origin.y;
                } else {
                    height = rect.height;
                }
                float density = this.density;
                int widthPx = CommandArgs.roundToInt(width * density) + inset;
                int heightPx = CommandArgs.roundToInt(height * density) + inset;
                // Radii are first fitted to the unscaled size and then converted to pixels with
                // the same density factor.
                CornerRadii radii = rect.radii.fitTo(width, height).times(density);
                // Clearing pendingReset lets placeIslands position this view again. The value 0 is
                // View.VISIBLE.
                view.pendingReset = false;
                view.setVisibility(0);
                IslandContainerView content = view.contentContainer;
                ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                // Layout params are reassigned only on a real size change, which avoids a layout
                // request on every applyLayout.
                if (layoutParams.width != widthPx || layoutParams.height != heightPx) {
                    layoutParams.width = widthPx;
                    layoutParams.height = heightPx;
                    content.setLayoutParams(layoutParams);
                }
                // Corner order is top-left, top-right, bottom-right, bottom-left. Only the
                // positive corners take part in the agreement check.
                Float[] corners = new Float[4];
                float topLeft = radii.topLeft;
                corners[0] = topLeft;
                float topRight = radii.topRight;
                corners[1] = topRight;
                float bottomRight = radii.bottomRight;
                corners[2] = bottomRight;
                float bottomLeft = radii.bottomLeft;
                corners[3] = bottomLeft;
                Iterable allCorners = CollectionUtils.arrayAsList(corners);
                ArrayList positive = new ArrayList<>();
                for (Object corner : allCorners) {
                    if (((Number) corner).floatValue() > 0.0F) {
                        positive.add(corner);
                    }
                }
                // A single shared radius when all rounded corners agree, zero when none is rounded.
                Float uniform = (Float) CollectionUtils.firstOrNull(positive);
                // Every positive corner must be within 0.01 of the first. For example, radii 8, 8,
                // 0, 0 give uniform 8, radii 8, 6, 0, 0 give null, and all zeros give 0.
                if (uniform != null) {
                    float first = uniform;
                    if (!positive.isEmpty()) {
                        int size = positive.size();
                        while (index < size) {
                            Object corner = positive.get(index);
                            index++;
                            if (!(Math.abs(((Number) corner).floatValue() - first) < 0.01F)) {
                                uniform = null;
                                break;
                            }
                        }
                    }
                } else {
                    uniform = 0.0F;
                }
                RoundedOutline outline;
                if (uniform != null) {
                    float radius = uniform;
                    // With no rounded corner at all, the shared NONE outline is used and nothing
                    // is clipped.
                    if (radius == 0.0F) {
                        outline = RoundedOutline.NONE;
                    } else {
                        // steps is the radius rounded up. Each edge gets a segment count from its
                        // two adjacent corners, so radius 7.2 gives 8 steps.
                        int steps = (int) (float) Math.ceil(radius);
                        int left;
                        int top;
                        int right;
                        int bottom;
                        outline = new RoundedOutline(radius, left = CornerMath.segments(steps, topLeft, bottomLeft),
                                top = CornerMath.segments(steps, topLeft, topRight),
                                right = CornerMath.segments(steps, topRight, bottomRight),
                                bottom = CornerMath.segments(steps, bottomLeft, bottomRight));
                        Float topLeftValue = topLeft;
                        Integer leftValue = left;
                        Integer topValue = top;
                        CornerFit fit = CornerFit.INSTANCE;
                        // If any corner fails the fit check against its two edges, the outline is
                        // dropped and the per-corner radii are used instead.
                        if (!(Boolean) fit.fits(topLeftValue, leftValue, topValue) || !(Boolean) fit.fits(topRight, right, top)
                                || !(Boolean) fit.fits(bottomRight, right, bottom) || !(Boolean) fit.fits(bottomLeft, left, bottom)) {
                            outline = null;
                        }
                    }
                } else {
                    outline = null;
                }
                // From here exactly one of radii and outline is non-null. An outline replaces the
                // content's own radii, and a null outline keeps them.
                if (outline != null) {
                    radii = null;
                }
                // Redraws only when the radii actually changed.
                if (!Equality.areEqual(content.radii, radii)) {
                    content.radii = radii;
                    content.invalidate();
                }
                // outlineSet makes the first assignment happen even when the new outline is null
                // and equal to the initial field value.
                if (content.outlineSet && Equality.areEqual(content.outline, outline)) {
                    continue;
                }
                content.outlineSet = true;
                content.outline = outline;
                content.setOutlineProvider(new RoundedOutlineProvider(outline));
                content.invalidateOutline();
                continue;
            }
            // An island whose component is missing or has no visible rect loses any touch in
            // progress before its view is reset.
            touchDispatcher.cancelFor(view);
            view.reset();
        }
        // Runs the underlay plane, hosted by coverView, before the overlay plane, hosted by this
        // layout. For each, it collects that plane's island views in layoutData.order, moves them
        // into the host, and makes them the topmost children in that order.
        planes: for (Pair plane : (List<Pair>) CollectionUtils.arrayAsList(
                new Pair[]{new Pair(underlay, this.coverView), new Pair(SurfaceKind.OVERLAY, this)})) {
            SurfaceKind kind = (SurfaceKind) plane.first;
            ViewGroup host = (FrameLayout) plane.second;
            Iterable order = layoutData.order;
            ArrayList keys = new ArrayList<>();
            for (Object item : order) {
                String id = (String) item;
                IslandComponent component = (IslandComponent) this.itemsByKey.get(id);
                // Ids with no component match neither plane, and ids in order that have no view
                // are skipped below.
                if ((component != null ? component.plane : null) == kind) {
                    keys.add(item);
                }
            }
            ArrayList children = new ArrayList<>();
            int size = keys.size();
            int index = 0;
            while (index < size) {
                Object item = keys.get(index);
                index++;
                ClipOverlayView view = (ClipOverlayView) views.get((String) item);
                if (view != null) {
                    children.add(view);
                }
            }
            int childCount = children.size();
            int position = 0;
            while (position < childCount) {
                Object item = children.get(position);
                position++;
                View child = (ClipOverlayView) item;
                // A view under a different parent is detached first, because a view can have only
                // one parent. Its params are then copied into FrameLayout params for the new host.
                if (child.getParent() != host) {
                    ViewParent parent = child.getParent();
                    ViewGroup group;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        group.removeView(child);
                    }
                    host.addView(child, new FrameLayout.LayoutParams(child.getLayoutParams()));
                }
            }
            // Skip reordering when the islands already sit on top in the expected order.
            int offset = host.getChildCount() - children.size();
            // For example, a host with 5 children and 3 islands gives offset 2, so children 2, 3
            // and 4 must be islands 0, 1 and 2. Any mismatch falls through to the reorder. A host
            // with no islands skips it.
            if (offset >= 0) {
                IntProgression indices = new IntRange(0, children.size() - 1, 1);
                if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                    continue;
                }
                Iterator indexIterator = indices.iterator();
                int next;
                do {
                    IntProgressionIterator steps = (IntProgressionIterator) indexIterator;
                    if (!steps.hasNext) {
                        continue planes;
                    }
                    next = steps.nextInt();
                } while (host.getChildAt(offset + next) == children.get(next));
            }
            // Bringing each island to the front in list order leaves them as the last children, in
            // exactly that order.
            int count = children.size();
            int front = 0;
            while (front < count) {
                Object item = children.get(front);
                front++;
                host.bringChildToFront((ClipOverlayView) item);
            }
        }
        // Placement runs only after parenting and sizing, and only when a WebView is attached.
        // Running motions are recomputed either way.
        WebView webView = getWebView();
        if (webView != null) {
            refreshAll(this, webView);
        }
        refreshVisibleIslands();
        // The cover background is shown only when some active component sits on the underlay
        // plane. An empty component list hides it.
        List components = layout.components;
        boolean hasUnderlay;
        if (components == null || !components.isEmpty()) {
            Iterator componentIterator = components.iterator();
            IslandComponent component;
            do {
                if (!componentIterator.hasNext()) {
                    boolean none = false;
                    setBackgroundVisible(none);
                    return;
                }
                component = (IslandComponent) componentIterator.next();
            } while (!component.active || component.plane != underlay);
            hasUnderlay = true;
            setBackgroundVisible(hasUnderlay);
            return;
        }
        hasUnderlay = false;
        setBackgroundVisible(hasUnderlay);
    }

    /**
     * Accepts a batch of scroll offsets plus an optional scale and document range. It returns
     * ApplyHeld when the batch targets a layout newer than the installed one, ApplyStale when it
     * brings nothing new, ApplyRefused with a message when an offset is invalid, and ApplyApplied
     * after storing it.
     */
    public final ApplyResult applyUpdate(DragInput input, ListFunction transform) {
        List offsets = input.offsets;
        Float scale = input.scale;
        long layoutSeq = input.layoutSeq;
        long installedSeq = getInstalledLayoutSeq();
        LayoutState state = this.scrollOffsets;
        List accepted;
        // With installed layout 5, layoutSeq 7 returns ApplyHeld, layoutSeq 3 filters by
        // container id, and layoutSeq 5 or -1 takes the list as is.
        if (layoutSeq >= 0L && layoutSeq != installedSeq) {
            if (layoutSeq > installedSeq) {
                accepted = null;
            } else {
                ArrayList known = new ArrayList<>();
                accepted = known;
                Iterator iterator = offsets.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    String id = ((ScrollOffset) item).id;
                    if (state.find(id) != null) {
                        known.add(item);
                    }
                }
            }
        } else {
            accepted = offsets;
        }
        if (accepted == null) {
            return ApplyHeld.INSTANCE;
        }
        boolean empty = accepted.isEmpty();
        // Stays ApplyStale when offsetSeq is not newer than the stored version, so a repeated
        // or older batch changes nothing.
        ApplyResult result = ApplyStale.INSTANCE;
        // A non-empty batch filtered down to nothing is stale. For example, with layout 5
        // installed, seq 3 naming only removed containers returns here. An empty batch goes on and
        // can still advance the version and the scale.
        if (empty && !offsets.isEmpty()) {
            return result;
        }
        // The sink starts with no changed ids and is handed to the settle function. The ids found
        // in it later decide which overlays get a partial refresh.
        Sink sink = new Sink((byte) 0);
        sink.changedIds = Sets.EMPTY_SET;
        WebView webView = getWebView();
        long offsetSeq = input.offsetSeq;
        DragSettleFunction settle = new DragSettleFunction(transform, this, input, sink);
        long currentSeq = state.version;
        ApplyApplied acceptedResult = ApplyApplied.INSTANCE;
        validation: {
            // Validation and storage happen only when offsetSeq is newer than the stored version.
            // The first unknown id or non-finite coordinate refuses the whole batch, leaving the
            // nodes and the version untouched.
            if (offsetSeq > currentSeq) {
                for (ScrollOffset offset : (List<ScrollOffset>) accepted) {
                    Map nodes = state.nodes;
                    String id = offset.id;
                    if (!nodes.containsKey(id)) {
                        result = new ApplyRefused(HashUtils.concat("scroll offsets reference unknown scroll container '", id, "'"));
                        break validation;
                    }
                    float x = offset.x;
                    if (!Float.isInfinite(x) && !Float.isNaN(x)) {
                        float y = offset.y;
                        if (!Float.isInfinite(y) && !Float.isNaN(y)) {
                            continue;
                        }
                    }
                    result = new ApplyRefused(HashUtils.concat("scroll offsets for '", id, "' exceed the safe coordinate range"));
                    break validation;
                }
                // The settled offsets are copied onto their containers. Ids that are no longer in
                // the state are skipped.
                HashMap updated = new HashMap<>();
                for (ScrollOffset offset : (List<ScrollOffset>) settle.invoke(accepted)) {
                    NIScrollContainer container = (NIScrollContainer) state.nodes.get(offset.id);
                    if (container == null) {
                        continue;
                    }
                    updated.put(offset.id, NIScrollContainer.copy(container, null, offset.x, offset.y, 4047));
                }
                // Updates go into a fresh copy of the node map, which keeps the existing order and
                // replaces entries in place rather than changing the previous map.
                if (!updated.isEmpty()) {
                    Map nodes = state.nodes;
                    AbstractMap merged = new LinkedHashMap<>(nodes);
                    merged.putAll(updated);
                    state.nodes = merged;
                }
                // The version advances even when no container changed, so the same offsetSeq later
                // returns ApplyStale.
                state.version = offsetSeq;
                result = acceptedResult;
            }
        }
        if (result == acceptedResult) {
            int scaleChanged;
            if (scale != null) {
                Float previous = this.lastScale;
                // A scale counts as changed when none was stored or the value differs. For
                // example, after applyLayout cleared it, any scale triggers a full refresh.
                if (previous == null || previous.floatValue() != scale.floatValue()) {
                    scaleChanged = 1;
                } else {
                    scaleChanged = 0;
                }
            } else {
                scaleChanged = 0;
            }
            if (scale != null) {
                this.lastScale = scale;
            }
            ScrollRange range = input.scrollRange;
            // A missing range keeps the previous document range.
            if (range != null) {
                this.anchorState.value = range;
            }
            if (webView != null) {
                // Without a scale change or a geometry change, only islands tied to the changed
                // ids are re-placed, and nothing is placed if none changed. Otherwise every island
                // is placed again.
                if (scaleChanged == 0 && !needsRelayout(webView)) {
                    if (!((Collection) sink.changedIds).isEmpty()) {
                        refreshOverlays((Set) sink.changedIds, webView);
                        return result;
                    }
                } else {
                    refreshAll(this, webView);
                }
            }
        }
        return result;
    }

    /**
     * Visible clears the WebView background so underlay islands in coverView show through, and
     * paints the cover with the canvas color or a copy of the WebView's original background.
     * Hidden restores a copy of the original to the WebView and clears the cover. Nothing happens
     * without a holder.
     */
    public final void setBackgroundVisible(boolean visible) {
        WebViewHolder holder = this.webViewHolder;
        if (holder != null) {
            Drawable background = holder.background;
            boolean shown = this.backgroundShown;
            boolean hasBackground = false;
            Drawable drawable = null;
            // The WebView is changed only when the shown state flips, so repeated calls keep its
            // current background.
            if (visible != shown) {
                this.backgroundShown = visible;
                WebView webView = holder.webView;
                if (visible) {
                    webView.setBackgroundColor(0);
                } else {
                    Drawable.ConstantState constantState;
                    Drawable copy;
                    Drawable mutated;
                    // newDrawable followed by mutate gives an independent instance, so changes to
                    // it do not reach the holder's original drawable.
                    if (background != null && (constantState = background.getConstantState()) != null
                            && (copy = constantState.newDrawable(getResources())) != null) {
                        mutated = copy.mutate();
                    } else {
                        mutated = null;
                    }
                    webView.setBackground(mutated);
                }
            }
            Integer color;
            if (visible) {
                // A canvas color that Color.parseColor rejects is treated as absent, and the cover
                // falls back to a copy of the original background.
                String canvasColor = layoutData.canvasColor;
                if (canvasColor != null) {
                    try {
                        color = Color.parseColor(canvasColor);
                    } catch (Exception e) {
                        color = null;
                    }
                } else {
                    color = null;
                }
            } else {
                color = null;
            }
            View cover = this.coverView;
            // hasBackground is always false here, so this compares visible with whether the cover
            // has a background. For example, a visible cover that already has a background and an
            // unchanged color is left alone.
            if (visible != (cover.getBackground() != null ? true : hasBackground) || !Equality.areEqual(color, backgroundColor)) {
                backgroundColor = color;
                if (visible) {
                    if (color != null) {
                        drawable = new ColorDrawable(color.intValue());
                    } else if (background != null) {
                        Drawable.ConstantState constantState = background.getConstantState();
                        if (constantState != null) {
                            Drawable copy = constantState.newDrawable(getResources());
                            if (copy != null) {
                                drawable = copy.mutate();
                            }
                        }
                    }
                }
                // When hidden, drawable stays null, which clears the cover background.
                cover.setBackground(drawable);
                return;
            }
        }
    }

    /**
     * Routes each touch either to an island or to the WebView. An island that accepts DOWN owns
     * the gesture, but a MOVE past the slop can cancel it there and replay the gesture into the
     * WebView.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        WebView webView = getWebView();
        // A DOWN outside the WebView bounds, or with no islands at all, returns false, so this
        // layout does not receive the rest of that gesture. Without a WebView every event returns
        // false.
        if (webView == null || event.getActionMasked() == 0 && (islandViews.isEmpty() || event.getX() < 0.0F
                || event.getY() < 0.0F || event.getX() >= webView.getWidth() || event.getY() >= webView.getHeight())) {
            return false;
        }
        TouchDispatcher dispatcher = this.touchDispatcher;
        TaggedHolder router = dispatcher.gestureState;
        int actionMasked = event.getActionMasked();
        TouchPhase down = TouchPhase.DOWN;
        TouchPhase up = TouchPhase.UP;
        TouchPhase cancel = TouchPhase.CANCEL;
        TouchPhase action;
        // The MotionEvent action values 0, 1, 3, 5 and 6 map to DOWN, UP, CANCEL, POINTER_DOWN and
        // POINTER_UP. Every other value, including MOVE, is treated as MOVE.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 3) {
                    action = actionMasked != 5 ? actionMasked != 6 ? TouchPhase.MOVE : TouchPhase.POINTER_UP : TouchPhase.POINTER_DOWN;
                } else {
                    action = cancel;
                }
            } else {
                action = up;
            }
        } else {
            action = down;
        }
        Object found = null;
        // A new DOWN first releases any copy of an earlier DOWN still held for replay.
        if (action == down) {
            PendingTouch previous = dispatcher.pending;
            if (previous != null) {
                ((MotionEvent) previous.down).recycle();
            }
            dispatcher.pending = null;
            WebView currentWebView = getWebView();
            TargetSequence candidates;
            if (currentWebView == null) {
                candidates = EmptySequences.INSTANCE;
            } else {
                float x = event.getX();
                float y = event.getY();
                ScrollLayout snapshot = buildSnapshot(currentWebView, this.platform.now());
                TargetFinder finder = new TargetFinder(this, snapshot, x, y, null);
                LazyTargetSequence lazy = new LazyTargetSequence(finder, (byte) 0);
                TargetHitTester hitTester = new TargetHitTester(this, currentWebView, event, (byte) 0);
                candidates = new MergedSequence(lazy, hitTester, (byte) 1);
            }
            // The first candidate that consumes DOWN owns the gesture.
            for (Iterator iterator = candidates.iterator(); iterator.hasNext();) {
                Object candidate = iterator.next();
                if (dispatcher.dispatchTo(((IslandTouchTarget) candidate).view, webView, event)) {
                    found = candidate;
                    break;
                }
            }
            IslandTouchTarget target = (IslandTouchTarget) found;
            View targetView;
            if (target == null || (targetView = target.view) == null) {
                targetView = webView;
            }
            // The router records the owning view, which is the WebView when no island accepted
            // DOWN.
            router.updateTouchState(action, targetView);
            if (target != null) {
                // A copy of DOWN is kept so it can be replayed to the WebView if the gesture is
                // handed over. It is recycled on hand-off or when the gesture ends.
                dispatcher.pending = new PendingTouch(target, Objects.requireNonNull(MotionEvent.obtain(event)));
                return true;
            }
            dispatcher.dispatchTo(webView, webView, event);
            return true;
        }
        // Later events go to whichever view the router recorded. With no recorded view, the
        // router's consumed flag is returned as is.
        TouchResult routed = router.updateTouchState(action, null);
        View target = (View) routed.view;
        if (target == null) {
            return routed.consumed;
        }
        release: {
            // Hand-off is considered only for a single-pointer MOVE while an island holds the
            // gesture.
            if (event.getActionMasked() == 2) {
                float slop = dispatcher.slop;
                PendingTouch pending = dispatcher.pending;
                if (pending != null) {
                    MotionEvent downEvent = (MotionEvent) pending.down;
                    if (event.getPointerCount() == 1) {
                        float dx = event.getX() - downEvent.getX();
                        float dy = event.getY() - downEvent.getY();
                        IslandTouchTarget pendingTarget = (IslandTouchTarget) pending.target;
                        Pair axisLock = pendingTarget.axisLock;
                        handOff: {
                            // An axis lock hands over at once when the lock's axis passes the slop
                            // and dominates. For example, with slop 8, lockX set, dx 20 and dy 5,
                            // the gesture goes to the WebView.
                            if (axisLock != null) {
                                boolean lockX = (Boolean) axisLock.first;
                                boolean lockY = (Boolean) axisLock.second;
                                float absX = Math.abs(dx);
                                float absY = Math.abs(dy);
                                if (lockX && absX > slop && absX >= absY || lockY && absY > slop && absY >= absX) {
                                    break handOff;
                                }
                            }
                            // Once the island has asked not to be intercepted, only an axis lock
                            // can take the gesture from it.
                            if (pending.interceptDisallowed) {
                                break release;
                            }
                            boolean canScrollX = pendingTarget.canScrollX;
                            boolean canScrollY = pendingTarget.canScrollY;
                            float absX = Math.abs(dx);
                            float absY = Math.abs(dy);
                            // A dominant vertical move past the slop goes to the WebView only when
                            // canScrollY is true, and a dominant horizontal one only when
                            // canScrollX is true. Smaller moves stay with the island. For example,
                            // slop 8, dx 4, dy 30 and canScrollY true hands over.
                            if (!(absY > slop) || !(absY >= absX) ? absX > slop && absX > absY ? !canScrollX : true : !canScrollY) {
                                break release;
                            }
                        }
                        // Hand the gesture over to the WebView: cancel the island, then replay DOWN and the current MOVE.
                        router.value = new ViewTarget(webView);
                        MotionEvent last = dispatcher.lastEvent;
                        if (last != null) {
                            MotionEvent cancelEvent = MotionEvent.obtain(last);
                            cancelEvent.setAction(3);
                            target.dispatchTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        dispatcher.pending = null;
                        dispatcher.dispatchTo(webView, webView, downEvent);
                        downEvent.recycle();
                        dispatcher.dispatchTo(webView, webView, event);
                        return true;
                    }
                }
            }
        }
        // Normal forwarding. After UP or CANCEL, the stored last event and any pending DOWN copy
        // are released so that nothing carries into the next gesture.
        dispatcher.dispatchTo(target, webView, event);
        if (action != up && action != cancel) {
            return true;
        }
        MotionEvent last = dispatcher.lastEvent;
        if (last != null) {
            last.recycle();
        }
        dispatcher.lastEvent = null;
        PendingTouch pending = dispatcher.pending;
        if (pending != null) {
            ((MotionEvent) pending.down).recycle();
        }
        dispatcher.pending = null;
        return true;
    }

    /**
     * Device pixels per page unit: the WebView zoom times the display density, divided by the
     * holder's base scale (1 without a holder). For example, zoom 3, density 3 and base scale 3
     * give 3.
     */
    public final float pixelScale(WebView view) {
        float density = this.density;
        float scaled = scaleOf(view) * density;
        WebViewHolder holder = this.webViewHolder;
        return scaled / (holder != null ? holder.scale : 1.0F);
    }

    public final Pair getScrollPosition(WebView view) {
        int scrollX = view.getScrollX();
        int scrollY = view.getScrollY();
        float scale = scaleOf(view);
        WebViewHolder holder = this.webViewHolder;
        // The page counts as zoomed when its zoom differs from the base scale by more than 0.0001.
        int zoomed = Math.abs(scale / (holder != null ? holder.scale : 1.0F) - 1.0F) > 0.0001F ? 1 : 0;
        ScrollRange range = (ScrollRange) this.anchorState.value;
        // With a known range and no zoom, an axis whose scrollable extent is not positive reports
        // 0. For example, scrollableY 0 with scrollY 5 gives a y of 0.
        if (range != null) {
            if (zoomed != 0) {
                range = null;
            }
            if (range != null) {
                return new Pair(range.scrollableX > 0.0F ? (float) scrollX : 0.0F,
                        range.scrollableY > 0.0F ? (float) scrollY : 0.0F);
            }
        }
        return new Pair((float) scrollX, (float) scrollY);
    }

    /**
     * Compared against incoming layout and offset sequence numbers in applyLayout and applyUpdate.
     */
    public final long getInstalledLayoutSeq() {
        return layoutData.layoutSeq;
    }

    public Context getViewContext() {
        Context context = getContext();
        return context;
    }

    /**
     * Returns the fling velocity for one container in page units per millisecond, or null. It uses
     * only a sample tracked for that same container whose last event was at most 100 ms ago; a
     * sample with no time counts as fresh.
     */
    public final Pair getFlingVelocity(String id) {
        WebView webView = getWebView();
        if (webView != null) {
            float scale = pixelScale(webView);
            TaggedHolder holder = this.velocityState;
            VelocitySample sample = (VelocitySample) holder.value;
            Pair velocity;
            if (sample != null) {
                if (!((String) sample.containerId).equals(id)) {
                    sample = null;
                }
                if (sample != null) {
                    Long lastTime = (Long) sample.lastEventTime;
                    if (lastTime == null || SystemClock.uptimeMillis() - lastTime <= 100L) {
                        VelocityTracker tracker = (VelocityTracker) sample.tracker;
                        // computeCurrentVelocity(1) yields pixels per millisecond. The values are
                        // negated and divided by pixelScale, so a Y velocity of -3 at scale 2
                        // becomes 1.5.
                        tracker.computeCurrentVelocity(1);
                        Float velocityX = -tracker.getXVelocity() / scale;
                        Float velocityY = -tracker.getYVelocity() / scale;
                        velocity = new Pair(velocityX, velocityY);
                    } else {
                        velocity = null;
                    }
                } else {
                    velocity = null;
                }
            } else {
                velocity = null;
            }
            if (velocity != null) {
                float velocityX = ((Number) velocity.first).floatValue();
                float velocityY = ((Number) velocity.second).floatValue();
                NIScrollContainer container = scrollOffsets.find(id);
                if (container != null) {
                    // When the container's linear transform is invertible, the velocity is mapped
                    // through its inverse. Otherwise the unmapped values are returned.
                    Interpolator transform = container.linear.invert();
                    if (transform != null) {
                        Float mappedX = transform.mapX(velocityX, velocityY);
                        Float mappedY = transform.mapY(velocityX, velocityY);
                        return new Pair(mappedX, mappedY);
                    }
                }
                Float boxedX = velocityX;
                Float boxedY = velocityY;
                return new Pair(boxedX, boxedY);
            }
        }
        return null;
    }

    /**
     * Recomputes the running time-driven motions. The bridge runs while resumed with at least one
     * of them, and is stopped in every other case.
     */
    public final void refreshVisibleIslands() {
        Set keys = visibleIslands = visibleKeysAt(platform.now());
        boolean resumed = this.resumed;
        Recyclable bridge = this.bridge;
        if (resumed && !((Collection) keys).isEmpty()) {
            bridge.start();
            return;
        }
        bridge.stop();
    }

    public final void updateTouchPosition(MotionEvent event) {
        WebView webView = getWebView();
        // Only DOWN (0) and MOVE (2) update the position. The first pointer is stored in page
        // units even when no island needs re-placing.
        if (webView != null && (event.getActionMasked() == 0 || event.getActionMasked() == 2)) {
            float scale = pixelScale(webView);
            Float x = event.getX(0) / scale;
            Float y = event.getY(0) / scale;
            lastTouchPosition = new Pair(x, y);
            // Only motions with an anchor depend on the pointer. Island views tied to those
            // motions are the only ones re-placed.
            Map motions = layoutData.motions;
            LinkedHashMap pointerDriven = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) motions.entrySet()) {
                if (((ElementState) entry.getValue()).anchor != null) {
                    pointerDriven.put(entry.getKey(), entry.getValue());
                }
            }
            Set keys = pointerDriven.keySet();
            if (!((Collection) keys).isEmpty()) {
                Set viewKeys = islandViews.keySet();
                Iterable iterable = (Iterable) viewKeys;
                ArrayList affected = new ArrayList<>();
                for (Object item : iterable) {
                    String id = (String) item;
                    if (isItemVisible(id, keys)) {
                        affected.add(item);
                    }
                }
                placeIslands(affected, buildSnapshot(webView, this.platform.now()));
            }
        }
    }

    /**
     * Installs a copy of the layout without this id in components, order, exclusions, cutouts and
     * tints. Each filtered map collapses to a singleton map for one entry, or to the shared empty
     * map for none.
     */
    public final void removeIsland(String id) {
        visibleKeys.remove(id);
        NILayout layout = this.layoutData;
        Iterable components = layout.components;
        ArrayList remaining = new ArrayList<>();
        for (Object item : components) {
            if (!((IslandComponent) item).componentId.equals(id)) {
                remaining.add(item);
            }
        }
        Iterable order = this.layoutData.order;
        ArrayList remainingOrder = new ArrayList<>();
        for (Object item : order) {
            if (!Equality.areEqual((String) item, id)) {
                remainingOrder.add(item);
            }
        }
        Map exclusions = this.layoutData.exclusions;
        LinkedHashMap exclusionsCopy = new LinkedHashMap<>(exclusions);
        Map newExclusions = exclusionsCopy;
        newExclusions.remove(id);
        int size = newExclusions.size();
        // newTints starts as the shared empty map. Exclusions and cutouts reuse it when they end
        // up empty.
        Map newTints = EmptyMap.INSTANCE;
        if (size != 0) {
            if (size == 1) {
                Map.Entry entry = (Map.Entry) exclusionsCopy.entrySet().iterator().next();
                newExclusions = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        } else {
            newExclusions = newTints;
        }
        Map cutouts = this.layoutData.cutouts;
        LinkedHashMap cutoutsCopy = new LinkedHashMap<>(cutouts);
        Map newCutouts = cutoutsCopy;
        newCutouts.remove(id);
        int cutoutsSize = newCutouts.size();
        if (cutoutsSize != 0) {
            if (cutoutsSize == 1) {
                Map.Entry entry = (Map.Entry) cutoutsCopy.entrySet().iterator().next();
                newCutouts = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        } else {
            newCutouts = newTints;
        }
        Map tints = this.layoutData.tints;
        LinkedHashMap tintsCopy = new LinkedHashMap<>(tints);
        tintsCopy.remove(id);
        int tintsSize = tintsCopy.size();
        if (tintsSize != 0) {
            if (tintsSize != 1) {
                newTints = tintsCopy;
            } else {
                Map.Entry entry = (Map.Entry) tintsCopy.entrySet().iterator().next();
                newTints = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        }
        setLayoutData(NILayout.copy(layout, remaining, remainingOrder, newExclusions, newCutouts, newTints, null, 8160));
    }

    /**
     * Both fields change together, so lookups by componentId always match the installed layout. A
     * duplicate componentId keeps the later component.
     */
    public final void setLayoutData(NILayout layout) {
        this.layoutData = layout;
        Iterable components = layout.components;
        int capacity = MapSizing.mapCapacity(CollectionUtils.sizeOf(components));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map byKey = new LinkedHashMap<>(initialCapacity);
        for (Object item : components) {
            byKey.put(((IslandComponent) item).componentId, item);
        }
        itemsByKey = byKey;
    }

    // Places the cover view directly below the WebView and this layout directly above it.
    public final void reorderWithWebView(WebView view) {
        // Does nothing when the WebView has no ViewGroup parent, or when the cover already sits
        // just below it and this layout just above it.
        ViewParent parent = view.getParent();
        boolean isGroup = parent instanceof ViewGroup;
        ViewGroup ownGroup = null;
        ViewGroup container;
        if (isGroup) {
            container = (ViewGroup) parent;
        } else {
            container = null;
        }
        if (container != null) {
            int webViewIndex = container.indexOfChild(view);
            View cover = this.coverView;
            // For example, with the WebView at index 3, the cover must be at 2 and this layout at
            // 4.
            if (cover.getParent() != container || getParent() != container || container.indexOfChild(cover) != webViewIndex - 1
                    || container.indexOfChild(this) != ++webViewIndex) {
                ViewParent coverParent = cover.getParent();
                ViewGroup coverGroup;
                if (coverParent instanceof ViewGroup) {
                    coverGroup = (ViewGroup) coverParent;
                } else {
                    coverGroup = null;
                }
                if (coverGroup != null) {
                    coverGroup.removeView(cover);
                }
                ViewParent ownParent = getParent();
                if (ownParent instanceof ViewGroup) {
                    ownGroup = (ViewGroup) ownParent;
                }
                if (ownGroup != null) {
                    ownGroup.removeView(this);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                // The WebView index is read again after the removals, since detaching a sibling
                // that came before it shifts its position. Both views fill the parent.
                container.addView(cover, container.indexOfChild(view), params);
                container.addView(this, container.indexOfChild(view) + 1, new ViewGroup.LayoutParams(params));
                return;
            }
        }
    }

    // Keys of time-driven motions that are still running at the given time.
    public final Set visibleKeysAt(long time) {
        WebViewHolder holder = this.webViewHolder;
        FrameClock clock;
        Double frameTime;
        // Without a page clock no motion counts as running, and the empty set is returned.
        if (holder != null && (clock = holder.frameClock) != null) {
            frameTime = clock.sample(time);
        } else {
            frameTime = null;
        }
        if (frameTime != null) {
            double now = frameTime;
            Map motions = layoutData.motions;
            LinkedHashMap active = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) motions.entrySet()) {
                ElementState track = (ElementState) entry.getValue();
                ArrayList animations = track.animations;
                if (animations.isEmpty()) {
                    continue;
                }
                int size = animations.size();
                int index = 0;
                while (index < size) {
                    Object item = animations.get(index);
                    index++;
                    Keyframes animation = (Keyframes) item;
                    double rate = animation.startY;
                    KeyframeSet timeline = animation.keyframeSet;
                    // Animations tied to a keyframe set are skipped, so only purely time-based
                    // animations decide this.
                    if (timeline != null) {
                        continue;
                    }
                    double progress;
                    if (timeline == null) {
                        progress = (now - animation.startX) * rate;
                    } else {
                        progress = animation.endY;
                    }
                    // With a positive rate, an animation runs until progress reaches duration plus
                    // endDelay. With a non-positive rate, it runs while progress is above 0. For
                    // example, startX 1000, rate 1, duration 300 and page time 1200 give 200,
                    // which is running; page time 1400 gives 400, which is not.
                    if (rate > 0.0 ? progress < animation.duration + animation.endDelay : progress > 0.0) {
                        active.put(entry.getKey(), entry.getValue());
                        break;
                    }
                }
            }
            return active.keySet();
        }
        return Sets.EMPTY_SET;
    }

    /**
     * True when the component for this id depends on any key in the set, through its motionPath,
     * its scroll containers, its clips, or the layout's cutout, tint and blur requests for it.
     * Checks stop at the first match, and an unknown id gives false.
     */
    public final boolean isItemVisible(String id, Set keys) {
        IslandComponent component = (IslandComponent) itemsByKey.get(id);
        if (component != null) {
            List motionPath = component.motionPath;
            motionCheck: {
                if (motionPath == null || !motionPath.isEmpty()) {
                    Iterator iterator = motionPath.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break motionCheck;
                        }
                    } while (!keys.contains((String) iterator.next()));
                    return true;
                }
            }
            if (!containersMatch(this, keys, component.scrollPath)) {
                List clips = component.clips;
                clipCheck: {
                    if (clips == null || !clips.isEmpty()) {
                        Iterator iterator = clips.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break clipCheck;
                            }
                        } while (!requestMatches(keys, this, (LayoutRequest) iterator.next()));
                        return true;
                    }
                }
                List cutouts = (List) layoutData.cutouts.get(id);
                List empty = EmptyList.INSTANCE;
                if (cutouts == null) {
                    cutouts = empty;
                }
                cutoutCheck: {
                    if (!cutouts.isEmpty()) {
                        Iterator iterator = cutouts.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break cutoutCheck;
                            }
                        } while (!requestMatches(keys, this, (LayoutRequest) iterator.next()));
                        return true;
                    }
                }
                List tints = (List) layoutData.tints.get(id);
                if (tints == null) {
                    tints = empty;
                }
                tintCheck: {
                    if (!tints.isEmpty()) {
                        Iterator iterator = tints.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break tintCheck;
                            }
                        } while (!requestMatches(keys, this, (LayoutRequest) iterator.next()));
                        return true;
                    }
                }
                List blurs = (List) layoutData.blurs.get(id);
                if (blurs == null) {
                    blurs = empty;
                }
                if (blurs.isEmpty()) {
                    return false;
                }
                Iterator iterator = blurs.iterator();
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!requestMatches(keys, this, (LayoutRequest) iterator.next()));
            }
            return true;
        }
        return false;
    }

    /**
     * Captures scroll, pixel scale, viewport size, the container state, the motions, the page time
     * (null without a clock) and the last touch into one ScrollLayout that all placement math
     * reads.
     */
    public final ScrollLayout buildSnapshot(WebView view, long time) {
        Pair scroll = getScrollPosition(view);
        float scrollX = ((Number) scroll.first).floatValue();
        float scrollY = ((Number) scroll.second).floatValue();
        float scale = pixelScale(view);
        float width = view.getWidth();
        float height = view.getHeight();
        Map motions = layoutData.motions;
        WebViewHolder holder = this.webViewHolder;
        FrameClock clock;
        Double frameTime;
        if (holder != null && (clock = holder.frameClock) != null) {
            frameTime = clock.sample(time);
        } else {
            frameTime = null;
        }
        Pair touch = this.lastTouchPosition;
        LayoutState state = this.scrollOffsets;
        return new ScrollLayout(scale, scrollX, scrollY, width, height, state, motions, frameTime, touch);
    }

    /**
     * A disallow request marks the pending island gesture, which blocks slop-based hand-off to the
     * WebView. Axis-lock hand-off can still happen.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (disallow) {
            PendingTouch pending = touchDispatcher.pending;
            if (pending != null) {
                pending.interceptDisallowed = true;
            }
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Returns to the starting state: island views are detached with their touches cancelled, the
     * layout is default, the drag is idle, containers are empty at version -1, and the background
     * is hidden.
     */
    public final void reset() {
        LinkedHashMap views = this.islandViews;
        Collection values = views.values();
        Iterator iterator = CollectionUtils.toList((Iterable) values).iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            ViewGroup group = null;
            if (!hasNext) {
                break;
            }
            ClipOverlayView view = (ClipOverlayView) iterator.next();
            touchDispatcher.cancelFor(view);
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            }
            if (group != null) {
                group.removeView(view);
            }
        }
        views.clear();
        this.visibleKeys.clear();
        setLayoutData(NILayout.DEFAULT);
        bridge.stop();
        DragState idle = DragState.IDLE;
        DragController controller = this.gestureController;
        controller.state = idle;
        controller.settler.cancel();
        EmptyMap empty = EmptyMap.INSTANCE;
        LayoutState state = this.scrollOffsets;
        state.nodes = empty;
        state.version = -1L;
        lastScale = null;
        anchorState.value = null;
        setBackgroundVisible(false);
    }

    // -------------------------------------------------------------------------
    // Lifecycle sync
    // -------------------------------------------------------------------------

    public final void setResumed(boolean value) {
        // Every resume triggers a full refresh. Only a change from paused to resumed also posts a
        // visual-state callback to the WebView. Running motions are recomputed on every call.
        boolean wasResumed = this.resumed;
        this.resumed = value;
        if (value) {
            WebView webView = getWebView();
            if (webView != null) {
                refreshAll(this, webView);
            }
        }
        if (value && !wasResumed) {
            WebView webView = getWebView();
            if (webView != null) {
                webView.postVisualStateCallback(0L, new ResumeCallback(this, webView));
            }
        }
        refreshVisibleIslands();
    }

    public final void removeItem(String id) {
        // A missing view is tolerated, and the id is still removed from the layout data.
        ClipOverlayView view = (ClipOverlayView) islandViews.remove(id);
        if (view != null) {
            touchDispatcher.cancelFor(view);
            ViewParent parent = view.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(view);
            }
        }
        removeIsland(id);
    }

    /**
     * Places the given islands from one snapshot, then reports visibility changes and cancels
     * touches on islands that ended up off screen. Ids without a view are skipped, and views
     * pending reset are left where they are.
     */
    public final void placeIslands(Iterable ids, ScrollLayout snapshot) {
        Map components = this.itemsByKey;
        NILayout layout = this.layoutData;
        WebViewHolder holder = this.webViewHolder;
        ListSink listener;
        if (holder != null) {
            listener = holder.visibilityListener;
        } else {
            listener = null;
        }
        LinkedHashMap views = this.islandViews;
        HashSet visible = this.visibleKeys;
        for (String id : (Iterable<String>) ids) {
            IslandHost host = (IslandHost) views.get(id);
            if (host == null) {
                continue;
            }
            ClipOverlayView view = (ClipOverlayView) host;
            if (!view.pendingReset) {
                IslandComponent component = (IslandComponent) components.get(id);
                if (component == null) {
                    continue;
                }
                FloatRect rect = component.getVisibleRect();
                if (rect == null) {
                    continue;
                }
                TransformedFrame frame = snapshot.applyTransform(component, rect);
                ArrayList stickyRects = snapshot.computeStickyRects(component.scrollPath);
                float viewportHeight = snapshot.getBounds().bottom;
                float density = this.density;
                // Islands within this margin of the viewport still count as on screen. For
                // example, density 2 and a viewport bottom of 800 give max(96, 120) = 120.
                float margin = Math.max(density * 48.0F, viewportHeight * 0.15F);
                Bounds bounds = frame.bounds;
                boolean onScreen = CollectionsHelper.intersects(bounds, stickyRects, snapshot.getBounds(), margin);
                float top = bounds.top;
                float left = bounds.left;
                if (!onScreen) {
                    // Park the island far outside the visible area instead of detaching it.
                    if (!view.offscreen) {
                        view.offscreen = true;
                        view.setTranslationX(-100000.0F);
                        view.setTranslationY(-100000.0F);
                    }
                } else {
                    int underlay = 1;
                    // Effective alpha is the component opacity times its motion progress.
                    view.setIslandAlpha(component.opacity * (float) snapshot.computeProgress(component.motionPath));
                    if (component.plane != SurfaceKind.UNDERLAY) {
                        underlay = 0;
                    }
                    // Underlay islands floor their position and gain 2 pixels, while overlay
                    // islands round. For example, a left of 10.6 gives 10 for underlay and 11 for
                    // overlay, and the width is kept.
                    int inset = underlay != 0 ? 2 : 0;
                    float x = underlay != 0 ? (float) Math.floor(left) : Math.round(left);
                    float y = underlay != 0 ? (float) Math.floor(top) : Math.round(top);
                    Bounds placed = Bounds.copy(bounds, x, y, bounds.right - left + x, bounds.bottom - top + y, 16);
                    float placedBottom = placed.bottom;
                    float placedRight = placed.right;
                    float placedTop = placed.top;
                    float placedLeft = placed.left;
                    // Size is rounded up and the inset added. For example, left 10 and right 110.3
                    // give ceil(100.3) + 2 = 103 for an underlay island.
                    int widthPx = (int) (float) Math.ceil(placedRight - placedLeft) + inset;
                    int heightPx = (int) (float) Math.ceil(placedBottom - placedTop) + inset;
                    float inverseDensity;
                    // The frame transform is combined with a 1/density scale before it is applied
                    // to the content.
                    Interpolator transform = frame.transform.multiply(new Interpolator(inverseDensity = 1.0F / density, 0.0F, 0.0F,
                            inverseDensity, 0.0F, 0.0F, 240));
                    Matrix matrix = view.transformMatrix;
                    IslandContainerView content = view.contentContainer;
                    float b = transform.b;
                    float a = transform.a;
                    view.offscreen = false;
                    view.setTranslationX(placedLeft);
                    view.setTranslationY(placedTop);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams.width != widthPx || layoutParams.height != heightPx) {
                        layoutParams.width = widthPx;
                        layoutParams.height = heightPx;
                        // For a view that is already laid out with no layout pending, the bounds
                        // are moved directly to skip a layout pass. Otherwise the params are set
                        // normally.
                        if (view.isLaidOut() && !view.isLayoutRequested()) {
                            view.setRight(view.getLeft() + widthPx);
                            view.setBottom(view.getTop() + heightPx);
                        } else {
                            view.setLayoutParams(layoutParams);
                        }
                    }
                    // The transform is applied only when it differs from the last one set on this
                    // view.
                    if (!Equality.areEqual(view.pendingTransform, transform)) {
                        view.pendingTransform = transform;
                        // API 29 and later can apply the full matrix with setAnimationMatrix.
                        if (Build.VERSION.SDK_INT >= 29) {
                            matrix.setValues(view.toMatrixValues(transform));
                            content.setAnimationMatrix(matrix);
                            view.currentTransform = transform;
                        } else {
                            // Decompose into scale, rotation and translation for older platforms.
                            double da = a;
                            double db = b;
                            float scaleX = (float) Math.hypot(da, db);
                            float scaleY;
                            if (scaleX == 0.0F) {
                                scaleY = 0.0F;
                            } else {
                                scaleY = (a * transform.d - b * transform.c) / scaleX;
                            }
                            float rotation = (float) Math.atan2(db, da);
                            content.setPivotX(0.0F);
                            content.setPivotY(0.0F);
                            content.setScaleX(scaleX);
                            content.setScaleY(scaleY);
                            double radians = rotation;
                            content.setRotation((float) Math.toDegrees(radians));
                            content.setTranslationX(transform.e);
                            content.setTranslationY(transform.f);
                            float m00 = (float) Math.cos(radians) * scaleX;
                            float m01 = (float) Math.sin(radians) * scaleX;
                            float m10 = -(float) Math.sin(radians) * scaleY;
                            float m11 = (float) Math.cos(radians) * scaleY;
                            float translateX = transform.e;
                            float translateY = transform.f;
                            view.currentTransform = new Interpolator(m00, m01, m10, m11, translateX, translateY, 192);
                        }
                    }
                    Iterable cutouts = (List) layout.cutouts.get(id);
                    EmptyList empty = EmptyList.INSTANCE;
                    if (cutouts == null) {
                        cutouts = empty;
                    }
                    ArrayList cutoutRects = new ArrayList<>();
                    for (LayoutRequest request : (Iterable<LayoutRequest>) cutouts) {
                        ClipRegion local;
                        // Cutouts whose motion progress is below 0.5 are left out. The rest are
                        // converted to coordinates relative to the placed island.
                        if (snapshot.computeProgress(request.motionPath) < 0.5) {
                            local = null;
                        } else {
                            local = snapshot.computeOutput(request).relativeTo(placedLeft, placedTop);
                        }
                        if (local != null) {
                            cutoutRects.add(local);
                        }
                    }
                    Iterable tints = (List) layout.tints.get(id);
                    if (tints == null) {
                        tints = empty;
                    }
                    ArrayList tintRegions = new ArrayList<>();
                    for (LayoutRequest request : (Iterable<LayoutRequest>) tints) {
                        // A tint needs a color and bounds that overlap the island; edges that only
                        // touch do not count. Alpha is color alpha times progress times 255,
                        // clamped to 0 to 255, so 0.5 and 0.4 give 51.
                        RgbaColor color = request.color;
                        TintRegionSpec region;
                        if (color != null) {
                            LayoutResult geometry = snapshot.computeOutput(request);
                            Bounds clipBounds = geometry.bounds;
                            if (placedLeft < clipBounds.right && clipBounds.left < placedRight && placedTop < clipBounds.bottom
                                    && clipBounds.top < placedBottom) {
                                ClipRegion local = geometry.relativeTo(placedLeft, placedTop);
                                double progress = snapshot.computeProgress(request.motionPath);
                                int argb = Color.argb(LayoutUtils.coerceInt(CommandArgs.roundToInt(color.alpha * progress * 255.0), 0, 255),
                                        color.red, color.green, color.blue);
                                List shapes = request.shapes;
                                region = new TintRegionSpec(local, argb, shapes);
                            } else {
                                region = null;
                            }
                        } else {
                            region = null;
                        }
                        if (region != null) {
                            tintRegions.add(region);
                        }
                    }
                    Iterable blurs = (List) layout.blurs.get(id);
                    if (blurs == null) {
                        blurs = empty;
                    }
                    ArrayList blurRegions = new ArrayList<>();
                    // A blur needs a radius, progress of at least 0.5, and bounds that overlap the
                    // island. Its radius is multiplied by the snapshot scale.
                    for (LayoutRequest request : (Iterable<LayoutRequest>) blurs) {
                        Float radius = request.blurRadius;
                        BlurEntry region;
                        if (radius != null) {
                            float radiusValue = radius;
                            LayoutResult geometry = snapshot.computeOutput(request);
                            if (!(snapshot.computeProgress(request.motionPath) < 0.5)) {
                                Bounds clipBounds = geometry.bounds;
                                if (placedLeft < clipBounds.right && clipBounds.left < placedRight && placedTop < clipBounds.bottom
                                        && clipBounds.top < placedBottom) {
                                    ClipRegion local = geometry.relativeTo(placedLeft, placedTop);
                                    float scaledRadius = radiusValue * snapshot.scale;
                                    region = new BlurEntry(local, scaledRadius);
                                } else {
                                    region = null;
                                }
                            } else {
                                region = null;
                            }
                        } else {
                            region = null;
                        }
                        if (region != null) {
                            blurRegions.add(region);
                        }
                    }
                    // Sticky rects are moved into island-local coordinates and keep their corner
                    // radii.
                    int stickyCount = CollectionUtils.sizeOf(stickyRects);
                    ArrayList localSticky = new ArrayList<>(stickyCount);
                    int size = stickyRects.size();
                    int index = 0;
                    while (index < size) {
                        Object item = stickyRects.get(index);
                        index++;
                        Bounds sticky = (Bounds) item;
                        float stickyLeft = sticky.left - placedLeft;
                        float stickyTop = sticky.top - placedTop;
                        float stickyRight = sticky.right - placedLeft;
                        float stickyBottom = sticky.bottom - placedTop;
                        CornerRadii radii = sticky.radii;
                        localSticky.add(new ClipRegion(stickyLeft, stickyTop, stickyRight, stickyBottom, radii));
                    }
                    Iterable clips = component.clips;
                    int clipCount = CollectionUtils.sizeOf(clips);
                    ArrayList clipRects = new ArrayList<>(clipCount);
                    for (LayoutRequest request : (Iterable<LayoutRequest>) clips) {
                        clipRects.add(snapshot.computeOutput(request).relativeTo(placedLeft, placedTop));
                    }
                    // Sticky clips come first, followed by the component's own clips.
                    ArrayList allClips = CollectionUtils.plus(localSticky, clipRects);
                    Bounds viewport = snapshot.getBounds();
                    float viewportRight = viewport.right - placedLeft;
                    float viewportBottom = viewport.bottom - placedTop;
                    CornerRadii noRadii = CornerRadii.ZERO;
                    // The last region is the whole viewport in island-local coordinates, with no
                    // rounded corners.
                    view.update(cutoutRects, tintRegions, allClips,
                            new ClipRegion(0.0F - placedLeft, 0.0F - placedTop, viewportRight, viewportBottom, noRadii, empty),
                            blurRegions);
                }
            }
        }
        // Visibility uses half the viewport bottom as its margin, so it differs from the placement
        // margin above. Only changes reach the listener, and visibleKeys records what was
        // reported.
        if (listener != null) {
            float threshold = snapshot.getBounds().bottom * 0.5F;
            for (String id : (Iterable<String>) ids) {
                IslandHost host = (IslandHost) views.get(id);
                if (host == null) {
                    continue;
                }
                IslandComponent component = (IslandComponent) components.get(id);
                boolean shown;
                if (!((ClipOverlayView) host).pendingReset && component != null) {
                    FloatRect rect = component.getVisibleRect();
                    if (rect == null ? false : CollectionsHelper.intersects(snapshot.applyTransform(component, rect).bounds,
                            snapshot.computeStickyRects(component.scrollPath), snapshot.getBounds(), threshold)) {
                        shown = true;
                    } else {
                        shown = false;
                    }
                } else {
                    shown = false;
                }
                if (shown != visible.contains(id)) {
                    if (shown) {
                        visible.add(id);
                    } else {
                        visible.remove(id);
                    }
                    listener.onVisibilityChanged(id, shown);
                }
            }
        }
        // A gesture on an island that is now parked off screen is cancelled.
        for (String id : (Iterable<String>) ids) {
            ClipOverlayView view = (ClipOverlayView) views.get(id);
            if (view != null) {
                if (!view.offscreen) {
                    view = null;
                }
                if (view != null) {
                    touchDispatcher.cancelFor(view);
                }
            }
        }
    }

    // Re-places the islands affected by the given changed scroll containers.
    public final void refreshOverlays(Set ids, WebView view) {
        // For each key with tint or blur requests, builds the combined list of both kinds.
        Iterable overlayKeys = SetFactory.union(layoutData.tints.keySet(), (Iterable) layoutData.blurs.keySet());
        int capacity;
        LinkedHashMap overlaysByKey = new LinkedHashMap<>(
                (capacity = MapSizing.mapCapacity(CollectionUtils.sizeOf(overlayKeys))) < 16 ? 16 : capacity);
        Iterator iterator = overlayKeys.iterator();
        List empty;
        while (true) {
            boolean hasNext = iterator.hasNext();
            empty = EmptyList.INSTANCE;
            if (!hasNext) {
                break;
            }
            Object item = iterator.next();
            String key = (String) item;
            List tints = (List) layoutData.tints.get(key);
            if (tints == null) {
                tints = empty;
            }
            List blurs = (List) layoutData.blurs.get(key);
            if (blurs == null) {
                blurs = empty;
            }
            overlaysByKey.put(item, CollectionUtils.plus(tints, blurs));
        }
        Map components = this.itemsByKey;
        Map cutouts = layoutData.cutouts;
        GestureTouchHandler matcher = new GestureTouchHandler(this, (byte) 3);
        Set affected;
        // An island is affected when its scroll path, its clips, its cutouts or its tint and blur
        // requests match a changed id under MotionMatching. The first match settles it.
        if (ids.isEmpty()) {
            affected = Sets.EMPTY_SET;
        } else {
            Iterable keys = SetFactory.union(SetFactory.union(components.keySet(), (Iterable) cutouts.keySet()),
                    (Iterable) overlaysByKey.keySet());
            HashSet matched = new HashSet<>();
            keyLoop: for (Object item : keys) {
                String key = (String) item;
                IslandComponent component = (IslandComponent) components.get(key);
                List clips = null;
                List scrollPath;
                if (component != null) {
                    scrollPath = component.scrollPath;
                } else {
                    scrollPath = null;
                }
                if (scrollPath == null) {
                    scrollPath = empty;
                }
                match: {
                    if (!MotionMatching.anyContainerMatches(ids, matcher, scrollPath)) {
                        IslandComponent again = (IslandComponent) components.get(key);
                        if (again != null) {
                            clips = again.clips;
                        }
                        if (clips == null) {
                            clips = empty;
                        }
                        clipCheck: {
                            if (!clips.isEmpty()) {
                                Iterator clipIterator = clips.iterator();
                                do {
                                    if (!clipIterator.hasNext()) {
                                        break clipCheck;
                                    }
                                } while (!MotionMatching.requestMatches(ids, matcher, (LayoutRequest) clipIterator.next()));
                                break match;
                            }
                        }
                        List keyCutouts = (List) cutouts.get(key);
                        if (keyCutouts == null) {
                            keyCutouts = empty;
                        }
                        cutoutCheck: {
                            if (!keyCutouts.isEmpty()) {
                                Iterator cutoutIterator = keyCutouts.iterator();
                                do {
                                    if (!cutoutIterator.hasNext()) {
                                        break cutoutCheck;
                                    }
                                } while (!MotionMatching.requestMatches(ids, matcher, (LayoutRequest) cutoutIterator.next()));
                                break match;
                            }
                        }
                        List overlays = (List) overlaysByKey.get(key);
                        if (overlays == null) {
                            overlays = empty;
                        }
                        if (overlays.isEmpty()) {
                            continue;
                        }
                        Iterator overlayIterator = overlays.iterator();
                        do {
                            if (!overlayIterator.hasNext()) {
                                continue keyLoop;
                            }
                        } while (!MotionMatching.requestMatches(ids, matcher, (LayoutRequest) overlayIterator.next()));
                    }
                }
                matched.add(item);
            }
            affected = matched;
        }
        Map motions = layoutData.motions;
        LinkedHashMap scrollDriven = new LinkedHashMap<>();
        tracks: for (Map.Entry entry : (Set<Map.Entry>) motions.entrySet()) {
            ElementState track = (ElementState) entry.getValue();
            Iterable changed = (Iterable) ids;
            // Collects motions whose animations follow a keyframe set bound to one of the changed
            // containers. Each track is added once.
            if (changed instanceof Collection && ((Collection) changed).isEmpty()) {
                continue;
            }
            for (String changedId : (Iterable<String>) changed) {
                ArrayList animations = track.animations;
                if (animations.isEmpty()) {
                    continue;
                }
                int size = animations.size();
                int index = 0;
                while (index < size) {
                    Object item = animations.get(index);
                    index++;
                    KeyframeSet timeline = ((Keyframes) item).keyframeSet;
                    if (timeline != null && Equality.areEqual(timeline.containerId, changedId)) {
                        scrollDriven.put(entry.getKey(), entry.getValue());
                        continue tracks;
                    }
                }
            }
        }
        Set motionKeys = scrollDriven.keySet();
        if (!motionKeys.isEmpty()) {
            Set viewKeys = this.islandViews.keySet();
            Iterable iterable = (Iterable) viewKeys;
            ArrayList dependent = new ArrayList<>();
            // empty now carries the dependent views into the final union, and stays the empty list
            // when no scroll-driven motion matched.
            empty = dependent;
            for (Object item : iterable) {
                String key = (String) item;
                if (isItemVisible(key, motionKeys)) {
                    dependent.add(item);
                }
            }
        }
        // Islands matched directly and islands driven by matched motions are placed together from
        // one fresh snapshot.
        placeIslands(SetFactory.union(affected, empty), buildSnapshot(view, this.platform.now()));
    }

    // Id of the deepest scrollable container under the given point, if any.
    public final String findScrollContainerAt(float x, float y) {
        WebView webView = getWebView();
        if (webView != null) {
            ScrollLayout snapshot = buildSnapshot(webView, platform.now());
            LayoutState state = this.scrollOffsets;
            Iterable containers = (Iterable) state.nodes.values();
            ArrayList hits = new ArrayList<>();
            for (Object item : containers) {
                NIScrollContainer container = (NIScrollContainer) item;
                // Containers with neither a left edge nor a top edge above 0.5 are skipped.
                if (!(container.getLeftEdge() > 0.5F) && !(container.getTopEdge() > 0.5F)) {
                    continue;
                }
                Pair delta = snapshot.getItemOffset(container);
                float dx = ((Number) delta.first).floatValue();
                float dy = ((Number) delta.second).floatValue();
                FloatRect frame = container.rect;
                FloatRect moved = FloatRect.withPosition(frame, frame.left + dx, frame.top + dy);
                List scrollPath = container.scrollPath;
                CoordinateSpace shape = container.coordinateSpace;
                // The hit test uses the container frame shifted by its item offset, with scroll
                // offset and stickiness applied.
                if (snapshot.applyStickiness(snapshot.applyScrollOffset(moved, container.motionPath, container.motionOrigins), scrollPath, shape)
                        .contains(x, y)) {
                    hits.add(item);
                }
            }
            Iterator iterator = hits.iterator();
            Object deepest;
            if (!iterator.hasNext()) {
                deepest = null;
            } else {
                deepest = iterator.next();
                // The hit with the longest scrollPath wins, and the earliest hit in map order wins
                // a tie. For example, depths 1, 3 and 3 pick the first container of depth 3.
                if (iterator.hasNext()) {
                    int depth = ((NIScrollContainer) deepest).scrollPath.size();
                    do {
                        Object next = iterator.next();
                        int nextDepth = ((NIScrollContainer) next).scrollPath.size();
                        if (depth < nextDepth) {
                            deepest = next;
                            depth = nextDepth;
                        }
                    } while (iterator.hasNext());
                }
            }
            NIScrollContainer container = (NIScrollContainer) deepest;
            if (container != null) {
                return container.id;
            }
        }
        return null;
    }

    /**
     * Does nothing without a WebView. Each offset passes through the drag controller, the stored
     * state returns the ids it changed, and only those trigger a partial refresh.
     */
    public final void applyScrollOffsets(List offsets) {
        WebView webView = getWebView();
        if (webView != null) {
            ArrayList resolved = new ArrayList<>(CollectionUtils.sizeOf(offsets));
            for (ScrollOffset offset : (List<ScrollOffset>) offsets) {
                resolved.add(gestureController.resolveOffset(offset));
            }
            Set changed;
            Set changedKeys = changed = scrollOffsets.clampSizes(resolved);
            if (!((Collection) changed).isEmpty()) {
                refreshOverlays(changedKeys, webView);
            }
        }
    }

    /**
     * True when nothing was recorded yet, or when the WebView size or scroll position differs from
     * the last full refresh, or when its zoom moved by more than 0.0001.
     */
    public final boolean needsRelayout(WebView view) {
        Snapshot snapshot = lastSnapshot;
        return snapshot == null || view.getWidth() != snapshot.width || view.getHeight() != snapshot.height
                || !getScrollPosition(view).equals(new Pair(snapshot.scrollX, snapshot.scrollY))
                || Math.abs(scaleOf(view) - snapshot.scale) > 0.0001F;
    }
}
