/*
 * Robolectric tests pin down several small value and helper types. They cover masked copies of
 * scroll offsets, refusal of reversed ranges, saved scroll state through a Parcel, a fixed ring of
 * drag velocity samples, packed insets and a frame callback that turns elapsed time into an eased
 * value.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.view.AbsSavedState;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueTypesTest {
    @Test
    public void offsetCopiesKeepTheMaskedFieldsAndRangesRefuseReversal() {
        ScrollOffset a = new ScrollOffset("a", 1, 2);
        // With mask 2 the copy takes the new y (6) and keeps x at 1; with mask 4 it takes the new
        // x (5) and keeps y at 2.
        assertEquals(new ScrollOffset("a", 1, 6), ScrollOffset.copy(a, 5, 6, 2));
        assertEquals(new ScrollOffset("a", 5, 2), ScrollOffset.copy(a, 5, 6, 4));
        try {
            // A start of 3 past an end of 1 must be refused with exactly the message checked
            // below.
            new TaggedRange("x", 3, 1, "t");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Reversed range is not supported", e.getMessage());
        }
    }

    @Test
    public void savedScrollStateSurvivesAParcel() {
        ScrollSavedState state = new ScrollSavedState(AbsSavedState.EMPTY_STATE);
        state.scrollPosition = 42;
        assertTrue(state.toString().startsWith("HorizontalScrollView.SavedState{"));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it is rewound before the creator
        // reads the value back.
        parcel.setDataPosition(0);
        assertEquals(42, ScrollSavedState.CREATOR.createFromParcel(parcel).scrollPosition);
        parcel.recycle();
    }

    @Test
    public void velocitySamplesInsetsAndFrames() {
        DragVelocityTracker tracker = new DragVelocityTracker();
        for (int i = 0; i < 25; i++) {
            tracker.addSample(i, 0, i * 1_000_000L);
        }
        // Twenty-five samples 1 ms apart fill a ring of 20: count stops at 20, and index 4 is the
        // slot of the 25th sample, 24 mod 20.
        assertEquals(20, tracker.count);
        assertEquals(4, tracker.index);
        // A gap of 40 ms or more starts over.
        tracker.addSample(0, 0, 64_000_000L);
        // The sample at 64 ms comes 40 ms after the one at 24 ms, so count drops back to 1 while
        // index still steps on to 5.
        assertEquals(1, tracker.count);
        assertEquals(5, tracker.index);

        assertEquals(8, LayoutFlags.flagMap.size);
        InsetsBuilder builder = new InsetsBuilder();
        MarginSet margins = new MarginSet("l", "t", "r", "b");
        // The long holds the 16-bit values 1, 2, 3 and 4; left and top come out as 1 and 2, and
        // right and bottom as 100 - 3 and 50 - 4.
        LayoutFlags.applyInsets(builder, margins, 0x0001000200030004L, 100, 50);
        assertEquals(Arrays.asList(1, 2, 97, 46), new ArrayList(builder.values.values()));
        builder.values.clear();
        // With -1L no inset is written at all.
        LayoutFlags.applyInsets(builder, margins, -1L, 100, 50);
        assertTrue(builder.values.isEmpty());

        ObjectRef frame = new ObjectRef();
        FrameState run = new FrameState(1_000L, 0f);
        frame.target = run;
        FrameScope scope = new FrameScope(0f);
        ArrayList seen = new ArrayList();
        // The owner eases 0 to 10 over 100 ns of play time with linear easing, and seen collects
        // each frame state the handler passes on.
        FrameTimeHandler handler = new FrameTimeHandler(frame, 2f, new FrameOwner(0f, 10f, 100L, LinearEasing.instance), scope, seen::add);
        // Duration scale 2: 100 ns after the start is 50 ns of play time.
        assertSame(Unit.INSTANCE, handler.invoke(1_100L));
        assertEquals(5f, scope.value, 1e-6);
        assertSame(run, seen.get(0));
        // At 1,200 ns play time reaches 100, the end, so the run holds the final 10 and the scope
        // stops running.
        handler.invoke(1_200L);
        assertEquals(10f, run.value, 0);
        assertFalse(scope.running);
        // A null frame time throws instead of being skipped.
        assertThrows(NullPointerException.class, () -> handler.invoke(null));
    }
}
