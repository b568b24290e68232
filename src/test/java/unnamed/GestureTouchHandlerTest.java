/*
 * Drives the gesture touch handler, whose byte id picks the action: 0 and 3 look up a container
 * and its scroll path, 1 applies a page offset, 2 runs a frame tick and 4 handles a touch event.
 * The layout helper builds one container and an optional web view with a clock that starts at
 * zero; the settle tests use it too. The touch tests follow a vertical drag from pending to
 * starting once it passes the 16-pixel slop, then into a fling with a fitted release velocity.
 * They also cover a cross-axis move and a down outside the container, which the handler gives up
 * on.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureTouchHandlerTest {
    // A 400 x 1000 container at y offsetY of its 1000 units of vertical range.
    static WebOverlayLayout layout(float offsetY, boolean webView) {
        CacheStore cache = new CacheStore();
        WebOverlayLayout layout = new WebOverlayLayout(RuntimeEnvironment.getApplication(), cache, new OffsetTracker(new FrameClock(), cache, null));
        layout.scrollOffsets.nodes = new LinkedHashMap(Collections.singletonMap("c", new NIScrollContainer("c",
                new FloatRect(0, 0, 400, 1000, CornerRadii.ZERO), 400, 2000, 0, offsetY, EmptyList.INSTANCE,
                CoordinateSpace.DOCUMENT, EmptyList.INSTANCE, EmptyList.INSTANCE, Interpolator.IDENTITY, null)));
        if (webView) {
            // Page time (ms) = System.nanoTime() / 1e6.
            FrameClock clock = new FrameClock();
            clock.record(0, 0);
            layout.webViewHolder = new WebViewHolder(new WebView(RuntimeEnvironment.getApplication()), clock, null, null, 1f, null);
        }
        return layout;
    }

    static Object run(WebOverlayLayout layout, int id, Object arg) {
        return new GestureTouchHandler(layout, (byte) id).invoke(arg);
    }

    static void touch(WebOverlayLayout layout, int action, float x, float y, long ms) {
        // Touches share down time 0 and vary only in action, position and event time in
        // milliseconds.
        run(layout, 4, MotionEvent.obtain(0, ms, action, x, y, 0));
    }

    @Test
    public void lookupsOffsetsAndFrameTicks() {
        WebOverlayLayout layout = layout(100, false);
        NIScrollContainer c = layout.scrollOffsets.find("c");
        assertSame(c, run(layout, 0, "c"));
        assertNull(run(layout, 0, "x"));
        assertSame(c.scrollPath, run(layout, 3, "c"));
        // With no web view, a frame tick returns false.
        assertEquals(Boolean.FALSE, run(layout, 2, 0L));

        layout = layout(100, true);
        // Applying an offset returns Unit and stores the new y offset on the container.
        assertSame(Unit.INSTANCE, run(layout, 1, new ScrollOffset("c", 0, 120)));
        assertEquals(120, layout.scrollOffsets.find("c").offsetY, 0);
        LinkedHashMap motions = new LinkedHashMap();
        motions.put("m", new ElementState(null, null, null, null,
                new ArrayList(Collections.singletonList(EasingParserTest.animation(1, "normal", 100)))));
        layout.layoutData = new NILayout(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE,
                EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyList.INSTANCE, motions, null, -1, -1, null, null);
        // At 50 ms the 100 ms animation is running, so the tick returns true and marks its element
        // visible. At 150 ms it has ended and the tick returns false.
        assertEquals(Boolean.TRUE, run(layout, 2, 50_000_000L));
        assertEquals(Collections.singleton("m"), layout.visibleIslands);
        assertEquals(Boolean.FALSE, run(layout, 2, 150_000_000L));
    }

    @Test
    public void dragsPastTheSlopAndFlings() {
        WebOverlayLayout layout = layout(100, true);
        DragController controller = layout.gestureController;
        assertEquals(16, controller.touchSlop, 0);
        // The point (50, 500) lies inside the 400 by 1000 container, so a velocity sample starts
        // for "c" and a vertical drive waits as pending.
        touch(layout, MotionEvent.ACTION_DOWN, 50, 500, 1000);
        assertEquals("c", ((VelocitySample) layout.velocityState.value).containerId);
        DriveInfo info = ((DriveState) controller.state).info;
        assertTrue(info.vertical);
        assertEquals(DriveStatus.PENDING, info.status);
        // 16 down and 12 across: past the slop, mostly along the axis; 12.8 of the slop is kept off.
        touch(layout, MotionEvent.ACTION_MOVE, 62, 516, 1010);
        assertEquals(DriveStatus.STARTING, info.status);
        assertEquals(96.8f, layout.scrollOffsets.find("c").offsetY, 1e-4);
        // A further 20 down lowers the offset to 76.8.
        touch(layout, MotionEvent.ACTION_MOVE, 62, 536, 1020);
        assertEquals(76.8f, info.currentOffset(), 1e-4);
        touch(layout, MotionEvent.ACTION_UP, 62, 536, 1020);
        FlingState fling = (FlingState) controller.state;
        assertEquals(76.8f, fling.info.fromOffset, 1e-4);
        // Quadratic fit through y 500, 516, 536 at -20, -10, 0 ms: 2200 px/s at the end.
        assertEquals(2200, fling.info.velocityAlong, 1);
        assertTrue(controller.settler.scheduled);
        // A new down during the fling stops it, but its state stays active until the cancel.
        touch(layout, MotionEvent.ACTION_DOWN, 50, 500, 2000);
        assertTrue(fling.active);
        assertFalse(fling.info.flinging);
        touch(layout, MotionEvent.ACTION_CANCEL, 50, 500, 2010);
        assertFalse(fling.active);
    }

    @Test
    public void givesUpCrossAxisMovesAndMissedDowns() {
        WebOverlayLayout layout = layout(100, true);
        touch(layout, MotionEvent.ACTION_DOWN, 50, 500, 1000);
        DriveInfo info = ((DriveState) layout.gestureController.state).info;
        // A move of 16 across and 12 down passes the slop but is mostly across, so the drive is
        // given up.
        touch(layout, MotionEvent.ACTION_MOVE, 66, 512, 1010);
        assertEquals(DriveStatus.OFF, info.status);
        touch(layout, MotionEvent.ACTION_UP, 66, 512, 1020);
        assertSame(DragState.IDLE, layout.gestureController.state);
        // y 1500 is below the 1000-tall container, so no sample starts and the controller stays
        // idle.
        touch(layout, MotionEvent.ACTION_DOWN, 50, 1500, 3000);
        assertNull(layout.velocityState.value);
        assertSame(DragState.IDLE, layout.gestureController.state);
    }
}
