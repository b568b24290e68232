/*
 * Tests ClipOverlayView, which hosts a content view and applies cutouts, tints, scrollports and a
 * protected rect through update. Each test builds a 100 by 100 view around one shared content
 * View. The tests check the resulting clip bounds, visibility and reset state, the matrix a
 * transform yields, how touches map through the inverse transform, and whether tint shaders are
 * built and reused.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipOverlayViewTest {
    /**
     * An empty list, passed for any region argument a test does not use.
     */
    static final ArrayList NONE = new ArrayList();
    final View content = new View(RuntimeEnvironment.getApplication());

    /**
     * A region with square corners, given by its left, top, right and bottom edges.
     */
    static ClipRegion rect(float l, float t, float r, float b) {
        return new ClipRegion(l, t, r, b, CornerRadii.ZERO);
    }

    static ArrayList list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }

    ClipOverlayView sized(boolean enabled) {
        // The enabled flag controls clipping; with false the content's clip bounds are left
        // untouched.
        ClipOverlayView view = new ClipOverlayView(content.getContext(), content, enabled);
        // Laid out at 0,0 to 100,100, so regions are measured against that size.
        view.layout(0, 0, 100, 100);
        return view;
    }

    @Test
    public void hostsTheContentAndResets() {
        ClipOverlayView view = sized(true);
        assertEquals(View.GONE, view.getVisibility());
        assertSame(content, view.contentContainer.getChildAt(0));
        float[] values = view.toMatrixValues(new Interpolator(2, 0, 0, 3, 10, 20, 192));
        // The transform becomes a row-major 3x3 matrix, with scales 2 and 3 on the diagonal and
        // translations 10 and 20 in the last column.
        assertArrayEquals(new float[]{2, 0, 10, 0, 3, 20, 0, 0, 1}, values, 0);
        view.setVisibility(View.VISIBLE);
        view.setIslandAlpha(0.5f);
        view.setHostTransitionName("t");
        ArrayList tints = list(new TintRegionSpec(rect(0, 0, 10, 10), 0xFF00FF00, null));
        view.update(list(rect(0, 0, 10, 10)), tints, list(rect(5, 5, 50, 50)), rect(0, 0, 100, 100), NONE);
        // After reset, the tints list is still the one passed in, while cutouts and scrollports
        // are emptied.
        view.reset();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(1f, view.getIslandAlpha(), 0);
        assertNull(view.getHostTransitionName());
        assertTrue(view.pendingReset && view.cutouts.isEmpty() && view.scrollports.isEmpty());
        assertSame(tints, view.tints);
    }

    @Test
    public void clipsTheContentToTheProtectedRect() {
        ClipOverlayView view = sized(true);
        view.update(NONE, NONE, NONE, rect(10.5f, 0, 90.5f, 100), NONE);
        // The edges 10.5 and 90.5 round inward to 11 and 90, so the clip stays inside the
        // protected rect.
        assertEquals(new Rect(11, 0, 90, 100), content.getClipBounds());
        // A cutout across the top trims the rect; one in the middle leaves no rect.
        view.update(list(rect(0, 0, 100, 30)), NONE, NONE, rect(0, 0, 100, 100), NONE);
        assertEquals(new Rect(0, 30, 100, 100), content.getClipBounds());
        view.update(list(rect(40, 40, 60, 60)), NONE, NONE, rect(0, 0, 100, 100), NONE);
        // An empty clip Rect means none of the content is drawn.
        assertEquals(new Rect(), content.getClipBounds());
        // A rounded scrollport leaves no rect; one whose curves lie outside the view is dropped.
        CornerRadii r8 = new CornerRadii(8, 8, 8, 8);
        view.update(NONE, NONE, list(new ClipRegion(0, 0, 100, 100, r8)), rect(0, 0, 100, 100), NONE);
        assertEquals(1, view.scrollports.size());
        assertEquals(new Rect(), content.getClipBounds());
        // The 8-pixel corners of a region spanning -10 to 110 fall outside the 100-pixel view.
        view.update(NONE, NONE, list(new ClipRegion(-10, -10, 110, 110, r8)), rect(0, 0, 100, 100), NONE);
        assertTrue(view.scrollports.isEmpty());
        // Into content coordinates through the inverse transform.
        view.currentTransform = new Interpolator(2, 0, 0, 2, 0, 0, 240);
        // With scale 2, the view rect 10 to 90 by 0 to 100 halves to 5 to 45 by 0 to 50 in content
        // coordinates.
        view.update(NONE, NONE, NONE, rect(10, 0, 90, 100), NONE);
        assertEquals(new Rect(5, 0, 45, 50), content.getClipBounds());

        FrameLayout root = new FrameLayout(content.getContext());
        SurfaceView surface = new SurfaceView(content.getContext());
        root.addView(surface);
        surface.layout(40, 0, 140, 50);
        // The surface is clipped in its own coordinates: with the surface at left 40, the rect 100
        // to 200 becomes 60 to 160.
        ClipOverlayView.clipSurfaceChildren(root, new Rect(100, 0, 200, 50), 0, 0);
        assertEquals(new Rect(60, 0, 160, 50), surface.getClipBounds());
    }

    @Test
    public void leavesTheContentAloneWhileDisabled() {
        sized(false).update(NONE, NONE, NONE, rect(10.5f, 0, 90.5f, 100), NONE);
        assertNull(content.getClipBounds());
    }

    @Test
    public void buildsTintGradientsAndReusesThem() {
        ClipOverlayView view = sized(true);
        TintRegionSpec graded = new TintRegionSpec(rect(0, 0, 100, 50), 0xC8FF0000, Arrays.asList(new Pair(0f, 0.5f), new Pair(1f, 1f)));
        view.update(NONE, list(graded, new TintRegionSpec(rect(0, 50, 100, 100), 0xFF0000FF, null)), NONE, rect(0, 0, 100, 100), NONE);
        TintShader first = (TintShader) view.tintShaders.get(0);
        // The tint with two gradient stops gets a shader; the plain tint's slot stays null.
        assertNotNull(first.shader);
        assertNull(view.tintShaders.get(1));
        view.update(NONE, list(graded), NONE, rect(0, 0, 100, 100), NONE);
        // A second update with the same spec keeps the earlier TintShader object instead of
        // rebuilding it.
        assertSame(first, view.tintShaders.get(0));
    }

    @Test
    public void mapsTouchesThroughTheInverseTransform() {
        ClipOverlayView view = sized(true);
        float[] seen = new float[2];
        view.contentContainer.setOnTouchListener((v, e) -> {
            seen[0] = e.getX();
            seen[1] = e.getY();
            return true;
        });
        view.currentTransform = new Interpolator(2, 0, 0, 2, 0, 0, 240);
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0)));
        // With scale 2, a touch at 100, 50 reaches the content at 50, 25.
        assertArrayEquals(new float[]{50, 25}, seen, 1e-4f);
        // An all-zero matrix has no inverse, and with it the touch goes unhandled.
        view.currentTransform = new Interpolator(0, 0, 0, 0, 0, 0, 240);
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
