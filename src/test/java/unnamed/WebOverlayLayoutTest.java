/*
 * Robolectric tests drive WebOverlayLayout, which places island views in a layer above a WebView
 * and in a cover layer beneath it, and checks each result through views and host fields. Each test
 * starts from a 1080 x 2000 root with the page and host installed, and island() must register a
 * view before a layout naming it is applied. Small factories build components, scroll containers,
 * layouts and offset batches with fixed defaults. The tests cover layout and offset sequence
 * checks, touch routing and handover to the page, coordinate conversion, visibility reports,
 * motions, backgrounds, removal, reset, fling velocity and dependency matching.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Density 3, a 1080 x 2000 WebView whose base scale is 1, so 1 page unit is 3 px.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h700dp-xxhdpi")
public class WebOverlayLayoutTest {
    /**
     * Stands in for the page: it records every touch it receives as "action@x,y", takes its size
     * straight from the measure specs, and lets tests set whether it scrolls vertically and what
     * zoom it reports.
     */
    static final class Page extends WebView {
        final List<String> events = new ArrayList<>();
        boolean scrollsY;
        float zoom = 1.0F;

        Page(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent e) {
            events.add(e.getActionMasked() + "@" + (int) e.getX() + "," + (int) e.getY());
            return true;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        }

        // Robolectric's WebView provider keeps no frame, so the View's own frame is set here.
        @Override
        protected boolean setFrame(int left, int top, int right, int bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            return true;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return scrollsY;
        }

        @Override
        public float getScale() {
            return zoom;
        }
    }

    /**
     * Island content that records each touch in island coordinates as "action@x,y" and consumes
     * it, so tests can see what reached an island.
     */
    static final class Content extends View {
        final List<String> events = new ArrayList<>();

        Content(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            events.add(e.getActionMasked() + "@" + (int) e.getX() + "," + (int) e.getY());
            return true;
        }
    }

    /**
     * Shared empty list and map used wherever a component, container or layout field has nothing;
     * tests compare against them with assertSame.
     */
    static final List NONE = EmptyList.INSTANCE;
    static final Map NO = EmptyMap.INSTANCE;
    static final SurfaceKind OVER = SurfaceKind.OVERLAY;
    static final SurfaceKind UNDER = SurfaceKind.UNDERLAY;

    Activity activity;
    FrameLayout root;
    Page page;
    WebOverlayLayout host;
    FrameClock clock = new FrameClock();
    List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        root = new FrameLayout(activity);
        activity.setContentView(root);
        page = new Page(activity);
        root.addView(page, new FrameLayout.LayoutParams(-1, -1));
        host = new WebOverlayLayout(activity, new CacheStore(), null);
        // The holder's visibility callback appends "id=shown" to reports, which is how visibility
        // changes are observed.
        host.webViewHolder = new WebViewHolder(page, clock, (id, shown) -> reports.add(id + "=" + shown), null, 1.0F, null);
        // The host must be placed next to the page before layouts are applied or touches
        // dispatched.
        host.reorderWithWebView(page);
        lay();
    }

    /**
     * Lays the root out at the density-3 screen size so views get real frames; tests call it again
     * after adding islands.
     */
    void lay() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
    }

    /**
     * Registers the island under its id before any layout names it, and adds it at the bottom of
     * the host with a 1 x 1 size that layouts then replace. A Content view inside records what the
     * island receives.
     */
    ClipOverlayView island(String id) {
        ClipOverlayView view = new ClipOverlayView(activity, new Content(activity), true);
        host.islandViews.put(id, view);
        host.addView(view, 0, new FrameLayout.LayoutParams(1, 1));
        return view;
    }

    /**
     * Every component gets type "t", document coordinates and scale 1, so only the fields passed
     * in vary between tests.
     */
    static IslandComponent comp(String id, SurfaceKind plane, FloatRect rect, List scrollPath, List motionPath, Origin origin) {
        return new IslandComponent(id, "t", rect, true, true, scrollPath, plane, CoordinateSpace.DOCUMENT, 1.0F, motionPath, null, null,
                NONE, origin, null, NONE);
    }

    static FloatRect rect(float x, float y, float w, float h) {
        return new FloatRect(x, y, w, h, CornerRadii.ZERO);
    }

    static IslandComponent comp(String id, SurfaceKind plane, float x, float y, float w, float h) {
        return comp(id, plane, rect(x, y, w, h), NONE, NONE, null);
    }

    /**
     * The container frame sits at the origin with size w x h; it scrolls along an axis only when
     * its content is larger than the frame along that axis, as later tests rely on.
     */
    static NIScrollContainer box(String id, float w, float h, float contentW, float contentH, float offX, List scrollPath) {
        return new NIScrollContainer(id, rect(0, 0, w, h), contentW, contentH, offX, 0, scrollPath, CoordinateSpace.DOCUMENT, NONE,
                NONE, Interpolator.IDENTITY, null);
    }

    /**
     * The draw order is taken from the components as listed, so the first component is drawn
     * lowest.
     */
    static NILayout layout(List components, List containers, Map tints, Map blurs, Map motions, String color, long seq,
            long offsetSeq) {
        List order = new ArrayList<>();
        for (Object c : components) {
            order.add(((IslandComponent) c).componentId);
        }
        return new NILayout(components, order, NO, NO, tints, blurs, containers, motions, color, seq, offsetSeq, null, null);
    }

    static NILayout layout(List components, List containers, long seq, long offsetSeq) {
        return layout(components, containers, NO, NO, NO, null, seq, offsetSeq);
    }

    static NILayout layout(long seq, IslandComponent... components) {
        return layout(asList(components), NONE, seq, -1);
    }

    static LayoutRequest request(float x, float y, float w, float h, List motionPath, List scrollPath, RgbaColor color, Float blur) {
        return new LayoutRequest(rect(x, y, w, h), null, motionPath, NONE, scrollPath, CoordinateSpace.DOCUMENT, color, null, blur);
    }

    /**
     * Builds a map from alternating keys and values; LinkedHashMap keeps insertion order, which
     * later key-order assertions depend on.
     */
    static Map map(Object... pairs) {
        Map result = new LinkedHashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            result.put(pairs[i], pairs[i + 1]);
        }
        return result;
    }

    static ScrollOffset off(String id, float x, float y) {
        return new ScrollOffset(id, x, y);
    }

    /**
     * Action codes are MotionEvent's: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL; down and event time are both
     * 0.
     */
    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * The same offsetSeq fills the batch's first and third slots, and the batch is never marked
     * settled.
     */
    static DragInput input(long layoutSeq, long offsetSeq, ScrollOffset... offsets) {
        return new DragInput(offsetSeq, layoutSeq, offsetSeq, asList(offsets), null, null, null, null, false);
    }

    @Test
    public void sitsBetweenCoverViewAndWebView() {
        View a = new View(activity);
        View b = new View(activity);
        root.removeAllViews();
        for (View child : new View[]{a, page, b}) {
            root.addView(child);
        }
        // Calling it twice checks that a second call leaves the order the same.
        host.reorderWithWebView(page);
        host.reorderWithWebView(page);
        // The cover layer ends up just below the page and the host just above it, with the other
        // siblings left where they were.
        List<View> expected = asList(a, host.coverView, page, host, b);
        for (int i = 0; i < 5; i++) {
            assertSame(expected.get(i), root.getChildAt(i));
        }
        // Placing a host whose WebView has no parent must not throw; the host from setUp still has
        // no layout installed, which reads as -1.
        new WebOverlayLayout(activity, new CacheStore(), null).reorderWithWebView(new WebView(activity));
        assertEquals(-1, host.getInstalledLayoutSeq());
    }

    @Test
    public void installsLayouts() {
        ClipOverlayView u1 = island("u1");
        ClipOverlayView o1 = island("o1");
        ClipOverlayView u2 = island("u2");
        List comps = asList(comp("u1", UNDER, new FloatRect(0, 0, 100, 40, new CornerRadii(8, 8, 0, 0)), NONE, NONE, null),
                comp("o1", OVER, new FloatRect(0, 0, 100, 40, new CornerRadii(30, 30, 30, 30)), NONE, NONE, null),
                comp("u2", UNDER, new FloatRect(0, 0, 100, 40, new CornerRadii(8, 6, 8, 8)), NONE, NONE,
                        new Origin(Interpolator.IDENTITY, 50, 30)));
        // Container "a" appears twice; the keys below keep first-seen order, a then b, while the
        // later entry's offset of 2 is the one kept.
        List containers = asList(box("a", 10, 10, 10, 10, 1, NONE), box("b", 10, 10, 10, 10, 0, NONE),
                box("a", 10, 10, 10, 10, 2, NONE));
        host.applyLayout(layout(comps, containers, NO, NO, NO, "#FF0000", 4, 7));
        assertEquals(4, host.getInstalledLayoutSeq());
        assertEquals(asList("a", "b"), new ArrayList<>(host.scrollOffsets.nodes.keySet()));
        assertEquals(2.0F, host.scrollOffsets.find("a").offsetX, 0);
        // The layout's offsetSeq of 7 becomes the offset version.
        assertEquals(7, host.scrollOffsets.version);
        // Sizes: underlay without transform gets 2 px more, a transform's size replaces the rect's.
        assertEquals(302, u1.contentContainer.getLayoutParams().width);
        assertEquals(300, o1.contentContainer.getLayoutParams().width);
        assertEquals(150, u2.contentContainer.getLayoutParams().width);
        assertEquals(90, u2.contentContainer.getLayoutParams().height);
        // Outlines: one shared radius (30 fitted to 40 high is 20) becomes an outline, a square side is
        // pushed out by the radius, mixed radii stay on the content.
        assertEquals(60, o1.contentContainer.outline.radius, 0.001);
        assertEquals(new RoundedOutline(24, 0, 0, 0, 24), u1.contentContainer.outline);
        assertNull(o1.contentContainer.radii);
        assertNull(u2.contentContainer.outline);
        assertEquals(new CornerRadii(24, 18, 24, 24), u2.contentContainer.radii);
        // Stacking and canvas colour.
        assertSame(u2, host.coverView.getChildAt(host.coverView.getChildCount() - 1));
        assertSame(u1, host.coverView.getChildAt(host.coverView.getChildCount() - 2));
        assertSame(o1, host.getChildAt(host.getChildCount() - 1));
        // The canvas colour "#FF0000" is painted opaque on the cover layer.
        assertEquals(0xFFFF0000, ((ColorDrawable) host.coverView.getBackground()).getColor());
        // Sequence checks, offsetSeq -1 keeps the version, a vanished driven container ends the drive.
        host.gestureController.state = new DriveState(new DriveInfo("a", true, 0, 0, 0, 10, 1, 8, 0));
        host.applyLayout(layout(4));
        // A layout with the same sequence 4 leaves 4 installed.
        assertEquals(4, host.getInstalledLayoutSeq());
        host.applyLayout(layout(5));
        assertEquals(5, host.getInstalledLayoutSeq());
        // Layout 5 has offsetSeq -1, has no containers and no colour: the version stays 7, the
        // drive on the missing "a" ends and the background is cleared.
        assertEquals(7, host.scrollOffsets.version);
        assertSame(DragState.IDLE, host.gestureController.state);
        assertNull(host.coverView.getBackground());
        host.applyLayout(layout(-1));
        assertEquals(-1, host.getInstalledLayoutSeq());
    }

    @Test
    public void appliesOffsetBatches() {
        // The installed layout has sequence 5 and offset version 3, with a single container "a".
        host.applyLayout(layout(Collections.emptyList(), asList(box("a", 10, 10, 100, 100, 0, NONE)), 5, 3));
        ListFunction same = list -> list;
        // A batch built for layout 7, newer than the installed 5, is held back.
        assertSame(ApplyHeld.INSTANCE, host.applyUpdate(input(7, 4, off("a", 1, 1)), same));
        assertSame(ApplyStale.INSTANCE, host.applyUpdate(input(5, 3, off("a", 1, 1)), same));
        // A batch for older layout 3 is stale even though it names the unknown "z", so staleness
        // is decided before containers are looked up.
        assertSame(ApplyStale.INSTANCE, host.applyUpdate(input(3, 4, off("z", 1, 1)), same));
        ApplyResult unknown = host.applyUpdate(input(5, 4, off("z", 1, 1)), same);
        assertEquals("scroll offsets reference unknown scroll container 'z'", ((ApplyRefused) unknown).reason);
        ApplyResult nan = host.applyUpdate(input(5, 4, off("a", Float.NaN, 0)), same);
        assertEquals("scroll offsets for 'a' exceed the safe coordinate range", ((ApplyRefused) nan).reason);
        // Refused batches leave the offset version at 3.
        assertEquals(3, host.scrollOffsets.version);
        // Layout sequence -1 passes the layout check, and offsetSeq 4 becomes the version.
        assertSame(ApplyApplied.INSTANCE, host.applyUpdate(input(-1, 4, off("a", 10, 20)), same));
        assertEquals(10.0F, host.scrollOffsets.find("a").offsetX, 0);
        assertEquals(4, host.scrollOffsets.version);
        // A batch with no offsets is still applied and moves the version to 6.
        assertSame(ApplyApplied.INSTANCE, host.applyUpdate(input(5, 6), same));
        assertEquals(6, host.scrollOffsets.version);
    }

    /**
     * Places overlay "i" at 10 page units, which is 30 px, in the given containers and lays the
     * root out again so the island has a frame to hit.
     */
    ClipOverlayView touchIsland(List scrollPath, List containers) {
        ClipOverlayView view = island("i");
        IslandComponent c = comp("i", OVER, rect(10, 10, 100, 100), scrollPath, NONE, null);
        host.applyLayout(layout(asList(c), containers, 1, -1));
        lay();
        return view;
    }

    boolean touch(MotionEvent e) {
        return host.dispatchTouchEvent(e);
    }

    List<String> contentEvents(ClipOverlayView view) {
        return ((Content) view.contentContainer.getChildAt(0)).events;
    }

    @Test
    public void routesTouchesAndHandsOverOnScroll() {
        ClipOverlayView view = touchIsland(NONE, NONE);
        page.scrollsY = true;
        // A DOWN at x -1, outside the host, is not handled.
        assertFalse(touch(event(0, -1, 100)));
        assertTrue(touch(event(0, 100, 100)));
        // The island sits at 30 px, so it sees the DOWN at (70, 70).
        assertEquals(asList("0@70,70"), contentEvents(view));
        // The page can scroll, so the vertical move is handed over: the island gets a CANCEL, and
        // the page gets the held DOWN followed by the move.
        assertTrue(touch(event(2, 103, 200)));
        assertEquals(asList("0@70,70", "3@70,70"), contentEvents(view));
        assertEquals(asList("0@100,100", "2@103,200"), page.events);
        assertNull(host.touchDispatcher.pending);
        // After handover the UP goes straight to the page, and the end of the gesture clears the
        // last event.
        touch(event(1, 103, 150));
        assertEquals("1@103,150", page.events.get(2));
        assertNull(host.touchDispatcher.lastEvent);
    }

    @Test
    public void keepsTheGestureUnlessThePageScrollsOrAnAxisIsLocked() {
        ClipOverlayView view = touchIsland(asList("c"), asList(box("c", 300, 300, 300, 300, 0, NONE)));
        // No page scroll: the island keeps a vertical move past the slop.
        touch(event(0, 100, 100));
        touch(event(2, 103, 200));
        // 103 - 30 and 200 - 30 give island coordinates 73, 170.
        assertEquals("2@73,170", contentEvents(view).get(1));
        touch(event(1, 103, 200));
        assertNull(host.touchDispatcher.pending);
        // A disallow-intercept request keeps it even when the page scrolls.
        page.scrollsY = true;
        touch(event(0, 100, 100));
        view.requestDisallowInterceptTouchEvent(true);
        touch(event(2, 103, 200));
        // The island's list now holds the first gesture's DOWN, MOVE and UP, then this DOWN, so
        // the new move is its fifth entry.
        assertEquals("2@73,170", contentEvents(view).get(4));
        assertTrue(page.events.isEmpty());
        touch(event(3, 103, 200));
        // A container that scrolls vertically locks the axis: the move goes to the page anyway.
        host.applyLayout(layout(asList(host.itemsByKey.get("i")), asList(box("c", 300, 300, 300, 900, 0, NONE)), 2, -1));
        touch(event(0, 100, 100));
        view.requestDisallowInterceptTouchEvent(true);
        touch(event(2, 103, 200));
        assertEquals(asList("0@100,100", "2@103,200"), page.events);
    }

    @Test
    public void coordinateHelpers() {
        // NaN, zero and negative zoom all fall back to a scale of 1.
        for (float zoom : new float[]{Float.NaN, 0, -1}) {
            page.zoom = zoom;
            assertEquals(1.0F, WebOverlayLayout.scaleOf(page), 0);
        }
        page.zoom = 2;
        host.webViewHolder = new WebViewHolder(page, clock, null, null, 2.0F, null);
        // Zoom 2 against base scale 2 gives 3 px per unit, the same as zoom 1 against base 1.
        assertEquals(3.0F, host.pixelScale(page), 0);
        host.webViewHolder = new WebViewHolder(page, clock, null, null, 1.0F, null);
        host.anchorState.value = new ScrollRange(0, 100);
        page.scrollTo(50, 70);
        page.zoom = 1;
        // At zoom 1 the horizontal scroll reads 0 while the vertical scroll of 70 is kept; at zoom
        // 1.5 the real 50 is reported.
        assertEquals(new Pair(0.0F, 70.0F), host.getScrollPosition(page));
        page.zoom = 1.5F;
        assertEquals(new Pair(50.0F, 70.0F), host.getScrollPosition(page));
        assertTrue(host.needsRelayout(page));
        // After a refresh the current scroll counts as seen; scrolling even 1 px makes a relayout
        // needed again.
        WebOverlayLayout.refreshAll(host, page);
        assertFalse(host.needsRelayout(page));
        page.scrollTo(50, 71);
        assertTrue(host.needsRelayout(page));
    }

    @Test
    public void placesSizesAndClipsIslands() {
        // Base scale 1.5 at zoom 1 gives 2 px per page unit.
        host.webViewHolder = new WebViewHolder(page, clock, null, null, 1.5F, null);
        ClipOverlayView over = island("o");
        ClipOverlayView under = island("u");
        ClipOverlayView far = island("f");
        FloatRect rect = rect(5.25F, 10.125F, 50.125F, 25);
        IslandComponent o = comp("o", OVER, rect, NONE, NONE, null);
        Map tints = map("o", asList(request(0, 0, 20, 20, NONE, NONE, new RgbaColor(0.8F, 255, 0, 0), null)));
        Map blurs = map("o", asList(request(0, 0, 20, 20, NONE, NONE, null, 4.0F)));
        host.applyLayout(layout(asList(o, comp("u", UNDER, rect, NONE, NONE, null),
                comp("f", OVER, 0, 1200, 10, 10)), NONE, tints, blurs, NO, null, 1, -1));
        // x 5.25 is 10.5 px and width 50.125 is 100.25 px: the overlay lands at 11 and is 101
        // wide, the underlay at 10 and 103 wide.
        assertEquals(11.0F, over.getTranslationX(), 0);
        assertEquals(101, over.getLayoutParams().width);
        assertEquals(10.0F, under.getTranslationX(), 0);
        assertEquals(103, under.getLayoutParams().width);
        // y 1200 is 2400 px, past the 2000 px view, so the island is parked far off screen.
        assertEquals(-100000.0F, far.getTranslationX(), 0);
        // Content drawn in density pixels: frame scale 2 times 1/3.
        assertEquals(2.0F / 3, over.currentTransform.a, 1e-5);
        // An alpha of 0.8 becomes 0xCC over red 255.
        assertEquals(0xCCFF0000, ((TintRegionSpec) over.tints.get(0)).color);
        // A blur of 4 units becomes 8 at 2 px per unit.
        assertEquals(8.0F, ((BlurEntry) over.blurs.get(0)).strength, 0);
        // The blur's 40 px square is given relative to the island at (11, 20), so it spans -11 to
        // 29 and -20 to 20.
        assertEquals(new ClipRegion(-11, -20, 29, 20, CornerRadii.ZERO), ((BlurEntry) over.blurs.get(0)).region);
    }

    @Test
    public void reportsVisibilityChangesOnce() {
        island("v");
        host.applyLayout(layout(1, comp("v", OVER, 0, 100, 10, 10)));
        host.applyLayout(layout(2, comp("v", OVER, 0, 1200, 10, 10)));
        host.applyLayout(layout(3, comp("v", OVER, 0, 1200, 10, 10)));
        // The island is reported shown at y 100 and hidden at y 1200; the second layout at 1200
        // adds no report.
        assertEquals(asList("v=true", "v=false"), reports);
    }

    static ElementState motion(double start, double rate, double duration, KeyframeSet timeline) {
        // Each motion has one keyframe run with the given start, rate and duration, an optional
        // scroll-linked timeline, and an end delay of 300.
        Keyframes k = new Keyframes(null, new ArrayList(), null, 0, duration, 1, 0, "normal", start, rate, 0, timeline);
        k.endDelay = 300;
        return new ElementState(null, null, null, null, new ArrayList(asList(k)));
    }

    @Test
    public void refreshesTimeAndPointerDrivenMotions() {
        // With no layout installed no motion is visible.
        assertTrue(host.visibleKeysAt(System.nanoTime()).isEmpty());
        Map motions = map("on", motion(1000, 2, 800, null), "short", motion(1000, 2, 500, null), "back", motion(1000, -1, 800, null),
                "scroll", motion(1000, 2, 800, new KeyframeSet("c", true, 0, 1)));
        host.applyLayout(layout(NONE, NONE, NO, NO, motions, null, 1, -1));
        // The page clock reads 1500 now.
        clock.record(1500, System.nanoTime());
        // At page time 1500 only "on" counts; the shorter, reversed and scroll-linked motions do
        // not.
        assertEquals(new HashSet<>(asList("on")), host.visibleKeysAt(System.nanoTime()));
        assertEquals(1500.0, (Double) host.gestureController.timeSource.invoke(System.nanoTime()), 100);
        host.refreshVisibleIslands();
        // Refreshing visible islands starts the bridge, and pausing the host stops it again.
        assertTrue(host.bridge.running);
        host.setResumed(false);
        assertFalse(host.bridge.running);
        host.updateTouchPosition(event(0, 300, 600));
        // A DOWN at (300, 600) px is stored in page units as (100, 200); the UP that follows does
        // not change it.
        assertEquals(new Pair(100.0F, 200.0F), host.lastTouchPosition);
        host.updateTouchPosition(event(1, 30, 60));
        assertEquals(new Pair(100.0F, 200.0F), host.lastTouchPosition);
    }

    @Test
    public void showsTheCanvasBackground() {
        host.applyLayout(new NILayout(NONE, NONE, "#00FF00", 0));
        host.setBackgroundVisible(true);
        assertEquals(0xFF00FF00, ((ColorDrawable) host.coverView.getBackground()).getColor());
        ColorDrawable original = new ColorDrawable(0xFF0000FF);
        host.webViewHolder = new WebViewHolder(page, clock, null, original, 1.0F, null);
        // "bad" is not a usable colour, so the stored colour is null and the cover layer falls
        // back to the page's own background colour.
        host.applyLayout(new NILayout(NONE, NONE, "bad", 0));
        host.setBackgroundVisible(true);
        assertEquals(0xFF0000FF, ((ColorDrawable) host.coverView.getBackground()).getColor());
        assertNull(host.backgroundColor);
        host.setBackgroundVisible(false);
        assertNull(host.coverView.getBackground());
        // The page ends up with a separate drawable of the same colour as the one held in the
        // holder.
        assertNotSame(original, page.getBackground());
        assertEquals(0xFF0000FF, ((ColorDrawable) page.getBackground()).getColor());
    }

    @Test
    public void removesAnIsland() {
        ClipOverlayView a = island("a");
        island("b");
        LayoutRequest r = request(0, 0, 1, 1, NONE, NONE, null, null);
        List rs = asList(r);
        Map cutouts = map("a", rs, "b", rs);
        Map tints = map("a", rs, "b", rs, "c", rs);
        List comps = asList(comp("a", OVER, 0, 0, 10, 10), comp("b", OVER, 0, 20, 10, 10), comp("c", OVER, 0, 0, 10, 10));
        // "c" has no view but appears in the order, tints and components; "a" is the only
        // exclusion, and "a" and "b" have cutouts.
        host.applyLayout(new NILayout(comps, asList("a", "b", "c"), map("a", rs), cutouts,
                tints, NO, NONE, NO, null, 1, -1, null, null));
        lay();
        // 15, 15 px falls inside "a", which covers 0 to 30 px, so "a" takes the gesture.
        touch(event(0, 15, 15));
        host.removeItem("a");
        // The island in the middle of a gesture gets a CANCEL and the rest of the gesture is dropped.
        assertEquals(asList("0@15,15", "3@15,15"), contentEvents(a));
        assertFalse(touch(event(2, 15, 40)));
        assertNull(a.getParent());
        assertFalse(host.islandViews.containsKey("a"));
        assertEquals(asList("b", "c"), host.layoutData.order);
        // With its only entry removed, the exclusions become the shared empty map.
        assertSame(NO, host.layoutData.exclusions);
        assertEquals(Collections.singletonMap("b", rs), host.layoutData.cutouts);
        assertEquals(asList("b", "c"), new ArrayList<>(host.layoutData.tints.keySet()));
        assertEquals(asList("b", "c"), new ArrayList<>(host.itemsByKey.keySet()));
    }

    @Test
    public void resumesAndResets() {
        island("a");
        host.applyLayout(layout(asList(comp("a", UNDER, 0, 0, 10, 10)), NONE, NO, NO, NO, "#FF0000", 3, 2));
        host.setResumed(false);
        host.lastSnapshot = null;
        // Resuming again rebuilds the snapshot that was cleared.
        host.setResumed(true);
        assertNotNull(host.lastSnapshot);
        host.lastScale = 2.0F;
        host.reset();
        assertEquals(0, host.coverView.getChildCount());
        assertEquals(-1, host.getInstalledLayoutSeq());
        assertEquals(-1, host.scrollOffsets.version);
        assertSame(NO, host.scrollOffsets.nodes);
        assertNull(host.lastScale);
        assertSame(DragState.IDLE, host.gestureController.state);
        assertNull(host.coverView.getBackground());
    }

    @Test
    public void findsTheDeepestScrollContainerAndItsFlingVelocity() {
        // P's 100-unit frame holds 200 units of content, and C, nested in P, holds 100 units in a
        // 50-unit frame, so both scroll vertically.
        List containers = new ArrayList(asList(box("P", 100, 100, 100, 200, 0, NONE), box("C", 50, 50, 50, 100, 0, asList("P"))));
        host.applyLayout(layout(NONE, containers, 1, -1));
        // 30 px is 10 units, inside C, the deepest match; 200 px is about 67 units, inside P only.
        assertEquals("C", host.findScrollContainerAt(30, 30));
        assertEquals("P", host.findScrollContainerAt(200, 200));
        containers.set(1, box("C", 50, 50, 50, 50, 0, asList("P")));
        host.applyLayout(layout(NONE, containers, 2, -1));
        // With its content cut to its own size C no longer scrolls, so the same point finds P.
        assertEquals("P", host.findScrollContainerAt(30, 30));
        // A finger moving at (-3, 6) px per ms at pixel scale 3 gives (1, -2) page units per ms.
        VelocitySample sample = new VelocitySample();
        sample.containerId = "P";
        sample.tracker = VelocityTracker.obtain();
        sample.tracker.addMovement(MotionEvent.obtain(0, 0, 0, 100, 100, 0));
        sample.tracker.addMovement(MotionEvent.obtain(0, 10, 2, 70, 160, 0));
        host.velocityState.value = sample;
        Pair velocity = host.getFlingVelocity("P");
        assertEquals(1.0F, (Float) velocity.first, 0.01F);
        assertEquals(-2.0F, (Float) velocity.second, 0.01F);
        // The sample belongs to P, so C has no velocity; a last event 150 ms ago yields none
        // either.
        assertNull(host.getFlingVelocity("C"));
        sample.lastEventTime = SystemClock.uptimeMillis() - 150;
        assertNull(host.getFlingVelocity("P"));
    }

    @Test
    public void appliesNativeOffsetsAndRefreshesDependentIslands() {
        ClipOverlayView view = island("i");
        IslandComponent c = comp("i", OVER, rect(100, 100, 10, 10), asList("a"), NONE, null);
        host.applyLayout(layout(asList(c), asList(box("a", 300, 300, 600, 300, 0, NONE)), 1, -1));
        // The island's x of 100 units is 300 px.
        assertEquals(300.0F, view.getTranslationX(), 0);
        host.applyScrollOffsets(asList(off("a", 30, 0)));
        assertEquals(30.0F, host.scrollOffsets.find("a").offsetX, 0);
        // An offset of 30 moves it to (100 - 30) x 3 = 210 px.
        assertEquals(210.0F, view.getTranslationX(), 0);
        view.setTranslationX(0);
        // The same offset again leaves the island alone, so a translation set by hand is kept.
        host.applyScrollOffsets(asList(off("a", 30, 0)));
        assertEquals(0.0F, view.getTranslationX(), 0);
        // A horizontal drive of "a" puts the finger's offset in place of x.
        DriveInfo drive = new DriveInfo("a", false, 0, 0, 30, 300, 1, 8, 0);
        drive.status = DriveStatus.DRIVING;
        drive.offsetHistory.record(0, 50);
        host.gestureController.state = new DriveState(drive);
        host.applyScrollOffsets(asList(off("a", 30, 0)));
        // The finger's recorded 50 replaces the batch's 30.
        assertEquals(50.0F, host.scrollOffsets.find("a").offsetX, 0);
        // A running fling does the same until a finger holds it; a settled batch releases it.
        FlingInfo fling = new FlingInfo("a", false, 100, 300, 1, 0, 0, 0, 0);
        host.gestureController.state = new FlingState(fling, 0);
        host.applyScrollOffsets(asList(off("a", 30, 0)));
        // The fling's 100 replaces the batch's 30, and once it stops flinging the batch's 30 is
        // used again.
        assertEquals(100.0F, host.scrollOffsets.find("a").offsetX, 0);
        fling.flinging = false;
        host.applyScrollOffsets(asList(off("a", 30, 0)));
        assertEquals(30.0F, host.scrollOffsets.find("a").offsetX, 0);
        host.applyUpdate(new DragInput(9, -1, 9, asList(off("a", 30, 0)), null, null, null, null, true), l -> l);
        assertSame(DragState.IDLE, host.gestureController.state);
    }

    @Test
    public void matchesDependencies() {
        // Blur b's request depends on motion "m", and container c also lists "m"; a depends on it
        // directly and s through c, while n has no link to it.
        Map blurs = map("b", asList(request(0, 0, 1, 1, asList("m"), NONE, null, 1.0F)));
        List containers = asList(new NIScrollContainer("c", rect(0, 0, 1, 1), 1, 1, 0, 0, NONE, CoordinateSpace.DOCUMENT,
                asList("m"), NONE, Interpolator.IDENTITY, null));
        List comps = asList(comp("a", OVER, rect(0, 0, 1, 1), NONE, asList("m"), null),
                comp("s", OVER, rect(0, 0, 1, 1), asList("c"), NONE, null), comp("b", OVER, 0, 0, 1, 1),
                comp("n", OVER, 0, 0, 1, 1));
        ClipOverlayView s = island("s");
        ClipOverlayView n = island("n");
        host.applyLayout(layout(comps, containers, NO, blurs, NO, null, 1, -1));
        Set keys = Collections.singleton("m");
        assertTrue(host.isItemVisible("a", keys));
        assertTrue(host.isItemVisible("s", keys));
        assertTrue(host.isItemVisible("b", keys));
        assertFalse(host.isItemVisible("n", keys));
        // An unknown container id is skipped, and "c" still matches.
        assertTrue(WebOverlayLayout.containersMatch(host, keys, asList("gone", "c")));
        // A request whose only scroll container is unknown does not match.
        assertFalse(WebOverlayLayout.requestMatches(keys, host, request(0, 0, 1, 1, NONE, asList("gone"), null, null)));
        // A changed container re-places only the islands in it.
        s.setTranslationX(5);
        n.setTranslationX(5);
        // Only s, inside "c", is placed again at x 0; n keeps the 5 it was given by hand.
        host.refreshOverlays(Collections.singleton("c"), page);
        assertEquals(0.0F, s.getTranslationX(), 0);
        assertEquals(5.0F, n.getTranslationX(), 0);
    }
}
