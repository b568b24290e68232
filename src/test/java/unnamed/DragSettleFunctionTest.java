/*
 * Tests the settle step that runs after scroll offsets arrive from the page. It passes the offsets
 * through and reports to a sink only those containers whose offsets changed. It also reconciles
 * the drag controller's state with the page. A drive moves from starting to driving or off,
 * depending on whether the page reached a driven offset. A fling is replayed or ended. The layout
 * comes from the gesture test helper, so both files share the same 400 by 1000 container "c".
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragSettleFunctionTest {
    final Sink sink = new Sink((byte) 0);

    /**
     * Runs one settle pass with the offsets as both the input and the argument, an identity mapper
     * and the given frame time, and returns the resulting list.
     */
    List settle(WebOverlayLayout layout, Double frameTime, boolean settled, ScrollOffset... offsets) {
        DragInput input = new DragInput(1, -1, 1, Arrays.asList(offsets), frameTime, frameTime, null, null, settled);
        return (List) new DragSettleFunction(list -> list, layout, input, sink).invoke(Arrays.asList(offsets));
    }

    @Test
    public void publishesContainersWhoseOffsetsChanged() {
        WebOverlayLayout layout = GestureTouchHandlerTest.layout(0, false);
        ScrollOffset offset = new ScrollOffset("c", 0, 40);
        ScrollOffset unknown = new ScrollOffset("zz", 1, 1);
        // An unknown container passes through in the result, but only the known "c", moved from 0
        // to 40, is reported as changed.
        assertEquals(Arrays.asList(offset, unknown), settle(layout, null, false, offset, unknown));
        assertEquals(Collections.singleton("c"), sink.changedIds);
        // Once the layout holds offset 40, settling the same offset reports no changes.
        layout.scrollOffsets.clampSizes(Arrays.asList(offset));
        settle(layout, null, false, offset);
        assertTrue(sink.changedIds.isEmpty());
    }

    @Test
    public void reconcilesDrivesAndFlings() {
        WebOverlayLayout layout = GestureTouchHandlerTest.layout(100, false);
        DragController controller = layout.gestureController;
        DriveInfo info = new DriveInfo("c", true, 0, 0, 100, 1000, 1, 8, 0);
        info.status = DriveStatus.STARTING;
        info.offsetHistory.record(10, 98.4f);
        controller.state = new DriveState(info);
        // Within half a unit of the start: not checked yet.
        settle(layout, 11.0, false, new ScrollOffset("c", 0, 100.2f));
        assertEquals(DriveStatus.STARTING, info.status);
        // The page reached the driven offset: engaged, and the drive's offset wins.
        assertEquals(Arrays.asList(new ScrollOffset("c", 0, 98.4f)), settle(layout, 12.0, false, new ScrollOffset("c", 0, 98.5f)));
        assertEquals(DriveStatus.DRIVING, info.status);
        // An offset never driven: the page went its own way.
        settle(layout, 13.0, false, new ScrollOffset("c", 0, 300));
        assertEquals(DriveStatus.OFF, info.status);
        assertSame(DragState.IDLE, controller.state);

        // 400 dp/s from 100 comes to rest at 100 - 400 / 4 = 0.
        FlingInfo fling = new FlingInfo("c", true, 100, 1000, 1, 400, 0, 0, 0);
        assertEquals(0, fling.offsetAt(10_000_000_000L), 1e-3);
        assertTrue(fling.isFinishedAt(10_000_000_000L));
        controller.state = new FlingState(fling, 0);
        settle(layout, 5.0, false, new ScrollOffset("c", 0, 60));
        // At time 5 the page shows 60 while the fling is in progress, which leads to one replay of
        // the fling.
        assertEquals(1, fling.replayed);
        settle(layout, 6.0, false, new ScrollOffset("c", 0, 120));
        // An offset of 120, above the fling's start of 100, ends the fling and leaves the
        // controller idle.
        assertSame(DragState.IDLE, controller.state);
        controller.state = new FlingState(fling, 0);
        settle(layout, null, true, new ScrollOffset("c", 0, 60));
        // A settled input ends the fling even with no frame time.
        assertSame(DragState.IDLE, controller.state);
    }
}
