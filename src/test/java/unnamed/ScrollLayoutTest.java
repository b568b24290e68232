/*
 * Tests for ScrollLayout and LayoutState, built from a few helpers: node() makes one scroll
 * container, state() gathers containers into a LayoutState, and motion() wraps two keyframes into
 * an ElementState. Each test builds a ScrollLayout from a scale, two scroll offsets, a 400 × 800
 * viewport, that state, a map of motions by id, an optional frame time and an optional pointer. It
 * then checks the frames, offsets and bounds the layout maps to pixels.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.junit.Test;

public class ScrollLayoutTest {
    /**
     * Shared empty list for every path, child or threshold argument that a case leaves out.
     */
    static final List NO = EmptyList.INSTANCE;

    static FloatRect fr(float l, float t, float w, float h) {
        return new FloatRect(l, t, w, h, CornerRadii.ZERO);
    }

    // 100 x 100 at (10, y) with content 150 x 500: scroll ranges 50 and 400.
    static NIScrollContainer node(String id, float y, float offsetY, List path, ItemRef sticky) {
        return new NIScrollContainer(id, fr(10, y, 100, 100), 150, 500, 0, offsetY, path, CoordinateSpace.DOCUMENT, NO, NO,
                Interpolator.IDENTITY, sticky);
    }

    static LayoutState state(NIScrollContainer... nodes) {
        LayoutState state = new LayoutState();
        // Keeps the containers in the order given, keyed by id, which find, clampSizes and
        // layoutNodes look up.
        state.nodes = new LinkedHashMap();
        for (NIScrollContainer c : nodes) {
            state.nodes.put(c.id, c);
        }
        return state;
    }

    static ElementState motion(int track, double[] base, double[] value, KeyframeSet timeline) {
        // Track 2 ramps from {0} at frame 0 to value at frame 1; any other track holds value at
        // both frames, so its output does not depend on the time.
        ArrayList frames = new ArrayList(Arrays.asList(new Keyframe(0, track == 2 ? new double[]{0} : value, LinearEasing.instance),
                new Keyframe(1, value, LinearEasing.instance)));
        Keyframes k = new Keyframes(null, frames, LinearEasing.instance, 0, 100, 1, 0, "normal", 0, 1, 0, timeline);
        Pair t = new Pair(base, k);
        // Track 0 puts the pair in the first slot of the ElementState and track 2 in the third;
        // the keyframes are also listed on their own.
        return new ElementState(track == 0 ? t : null, null, track == 2 ? t : null, null, new ArrayList(Collections.singletonList(k)));
    }

    @Test
    public void mapsFramesToPixels() {
        ScrollLayout layout = new ScrollLayout(2, 10, 20, 400, 800, state(), new HashMap(), null, null);
        assertEquals(new Bounds(0, 0, 400, 800), layout.getBounds());
        FloatRect frame = fr(5, 5, 10, 10);
        // The numbers fit pixels = frame × 2 minus (10, 20): left 5·2−10 = 0, top 5·2−20 = −10,
        // right 15·2−10 = 20, bottom 15·2−20 = 10.
        assertEquals(new Bounds(0, -10, 20, 10), layout.applyStickiness(frame, NO, CoordinateSpace.DOCUMENT));
        // Without a frame time nothing moves.
        assertSame(frame, layout.applyScrollOffset(frame, Arrays.asList("m"), NO));
        IslandComponent island = new IslandComponent("i", "T", fr(1, 2, 10, 20), true, true, NO, SurfaceKind.OVERLAY,
                CoordinateSpace.DOCUMENT, 1, NO, null, null, NO, null, null, NO);
        TransformedFrame out = layout.applyTransform(island, island.rect);
        assertEquals(new Interpolator(2, 0, 0, 2, 0, 0, 240), out.transform);
        // Same mapping for the island rect (1, 2, 10, 20): 1·2−10 = −8, 2·2−20 = −16, 11·2−10 =
        // 12, 22·2−20 = 24.
        assertEquals(new Bounds(-8, -16, 12, 24), out.bounds);
    }

    @Test
    public void timeScrollAndPointerMotion() {
        HashMap motions = new HashMap();
        double[] one = {1};
        motions.put("time", motion(2, one, one, null));
        motions.put("inner", motion(2, one, one, new KeyframeSet("c", true, 0, 200)));
        motions.put("scale", motion(0, new double[]{1, 1}, new double[]{2, 1}, null));
        motions.put("follow", new ElementState(null, null, null, new Anchor(true, 30, 0), new ArrayList()));
        // Frame time 50 and pointer (5, 70); container c is scrolled down by 50.
        ScrollLayout layout = new ScrollLayout(2, 0, 10, 400, 800, state(node("c", 0, 50, NO, null)), motions, 50.0, new Pair(5f, 70f));
        // Time 50 of 100, times the container at 50 of 0..200.
        assertEquals(0.125, layout.computeProgress(Arrays.asList("time", "inner")), 1e-9);
        // The scale motion holds x scale 2 and y scale 1 at any time; the pair (20, 0) puts the
        // origin at x = 10 + 20 = 30, so left becomes 30 − 20·2 = −10 and width 200, while y is
        // unchanged.
        assertEquals(fr(-10, 10, 200, 50), layout.applyScrollOffset(fr(10, 10, 100, 50), Arrays.asList("scale"),
                Arrays.asList(new Pair(20f, 0f))));
        // Touch y 70 minus the anchor's 30.
        assertEquals(fr(10, 50, 100, 50), layout.applyScrollOffset(fr(10, 10, 100, 50), Arrays.asList("follow"), NO));
    }

    @Test
    public void stickyOffsetsStayInTheirContainingBlock() {
        // The page is scrolled down by 100; the element sticks at top 0 from y 50.
        ScrollLayout layout = new ScrollLayout(1, 0, 100, 400, 800, state(), new HashMap(), null, null);
        // Scale 1 and vertical scroll 100, so the viewport covers document y 100 to 900.
        FloatRect natural = fr(0, 50, 400, 20);
        ItemRef roomy = new ItemRef(null, natural, fr(0, 0, 400, 1000), 0f, null, null, null);
        // The element would sit at 50 − 100 = −50 in view; the top threshold 0 pulls it down by
        // 50.
        assertEquals(new Pair(0f, 50f), layout.getItemOffset(node("a", 0, 0, NO, roomy)));
        // Held inside a containing block ending at 100, and by a bottom threshold of 10.
        assertEquals(new Pair(0f, 30f), layout.getItemOffset(node("b", 0, 0, NO, new ItemRef(null, natural, fr(0, 0, 400, 100), 0f, null, null, null))));
        // Bottom threshold 10: the element's bottom 950 + 20 = 970 must rise to 900 − 10 = 890, an
        // offset of −80.
        assertEquals(new Pair(0f, -80f), layout.getItemOffset(node("d", 0, 0, NO,
                new ItemRef(null, fr(0, 950, 400, 20), fr(0, 0, 400, 2000), null, null, 10f, null))));
        LayoutResult result = layout.computeOutput(new LayoutRequest(natural, roomy, NO, NO, NO, CoordinateSpace.DOCUMENT, null, null, null));
        // Natural top 50 plus sticky 50 minus scroll 100 gives top 0.
        assertEquals(new Bounds(0, 0, 400, 20), result.bounds);
        // relativeTo subtracts (10, 5) from every edge of those bounds.
        assertEquals(new ClipRegion(-10, -5, 390, 15, CornerRadii.ZERO), result.relativeTo(10, 5));
    }

    @Test
    public void scrollStateClampsAndUndoesAncestorScroll() {
        LayoutState state = state(node("p", 0, 30, NO, null), node("a", 100, 0, Arrays.asList("p"), null));
        // An empty update list returns an empty set.
        assertTrue(state.clampSizes(NO).isEmpty());
        // Only p is returned: its 80 and −5 are held to its ranges 50 and 0..400, a's NaN entry is
        // not reported, and the unknown id zz is ignored.
        assertEquals(Collections.singleton("p"), state.clampSizes(Arrays.asList(new ScrollOffset("p", 80, -5),
                new ScrollOffset("a", Float.NaN, 0), new ScrollOffset("zz", 1, 1))));
        assertEquals(50, state.find("p").offsetX, 0);
        assertEquals(0, state.find("p").offsetY, 0);
        // Sets p's vertical offset to 30 for the layout below.
        state.clampSizes(Arrays.asList(new ScrollOffset("p", 0, 30)));
        // Left 10 + shift 5 - (0 - 5) for the parent; top 100 - (30 - 0).
        List placed = state.layoutNodes(Arrays.asList("a", "zz"), arg -> new Pair(5f, 0f));
        // zz names no container, so only a is placed.
        assertEquals(Arrays.asList(fr(20, 70, 100, 100)), Arrays.asList(((NIScrollContainer) placed.get(0)).rect));
        ScrollLayout layout = new ScrollLayout(2, 0, 0, 400, 800, state, new HashMap(), null, null);
        // The numbers fit a's own left 10 and its top 100 less p's scroll 30, doubled: (20, 140),
        // with size 100 · 2 = 200.
        assertEquals(Arrays.asList(new Bounds(20, 140, 220, 340)), layout.computeStickyRects(Arrays.asList("a")));
        // Reads p's vertical offset of 30 left by the last clamp.
        assertEquals(30.0, layout.scrollOffset(new KeyframeSet("p", true, 0, 1)), 0);
    }
}
