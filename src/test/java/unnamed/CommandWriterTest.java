/*
 * Tests how the command writer batches pending skips, values, removals, moves and seeks into an
 * operation buffer, and how the buffer replays them. The writer holds pending state in public
 * fields. A flush turns that state into op codes with int and object arguments, then resets the
 * fields. Replaying calls the applier in recorded order, touches the slot scope for seeks, and
 * empties the buffer. The tests also check the errors for a negative remove index and a backward
 * seek.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommandWriterTest {

    // Logs what the recorded ops do to the node tree.
    static final class LogApplier implements Applier {
        final List<String> log = new ArrayList<>();

        public void add(Object node) { log.add("down " + node); }
        public void up() { log.add("up"); }
        public void insert(int index, Object node) { log.add("insert " + index + " " + node); }
        public void place(int index, Object node) { log.add("place " + index + " " + node); }
        public void remove(int index, int count) { log.add("remove " + index + " " + count); }
        public void move(int from, int to, int count) { log.add("move " + from + " " + to + " " + count); }
    }

    /**
     * Trims the int arguments to the used count, so assertions ignore any spare capacity in the
     * backing array.
     */
    private static int[] ints(OperationBuffer ops) {
        return Arrays.copyOf(ops.intArgs, ops.intArgsSize);
    }

    @Test
    public void recordsSkipsValuesRemovalsMovesAndSeeksThenAppliesThemInOrder() {
        Composer composer = new Composer();
        ChangeList changes = new ChangeList();
        CommandWriter writer = new CommandWriter(composer, changes);
        OperationBuffer ops = changes.operations;

        // Two pops with nothing pending become one SkipOp whose int argument is 2, replayed later
        // as two up calls.
        writer.pop();
        writer.pop();
        writer.pendingValues.add("a");
        writer.pendingValues.add("b");
        // Removals at the same start merge: 2 at 5, then 3 at 5.
        writer.removeRange(5, 2);
        writer.removeRange(5, 3);
        // The flush writes the skip first, then the pending values as one object array, then the
        // merged removal. That gives the ints 2, then start 5 and count 2 + 3 = 5.
        writer.flushPending();
        assertEquals(3, ops.opCodesSize);
        assertSame(SkipOp.INSTANCE, ops.opCodes[0]);
        assertSame(PushValuesOp.INSTANCE, ops.opCodes[1]);
        assertSame(RemoveOp.INSTANCE, ops.opCodes[2]);
        assertArrayEquals(new int[]{2, 5, 5}, ints(ops));
        assertArrayEquals(new Object[]{"a", "b"}, (Object[]) ops.objectArgs[0]);
        assertTrue(writer.pendingValues.isEmpty());
        assertEquals(-1, writer.pendingRemoveStart);
        assertEquals(0, writer.pendingCount);

        // A pending move is set directly through the fields; the flush appends from 1, to 4, count
        // 2, and resets both move fields to -1.
        writer.pendingMoveFrom = 1;
        writer.pendingMoveTo = 4;
        writer.pendingCount = 2;
        writer.flushPending();
        assertSame(MoveOp.INSTANCE, ops.opCodes[3]);
        assertArrayEquals(new int[]{2, 5, 5, 1, 4, 2}, ints(ops));
        assertEquals(-1, writer.pendingMoveFrom);
        assertEquals(-1, writer.pendingMoveTo);

        writer.position = 3;
        composer.reader.currentGroup = 7;
        // The seek goes from position 3 to the reader's current group 7, so it records a SeekOp
        // with distance 4 and moves the position to 7.
        writer.seek(false);
        assertSame(SeekOp.INSTANCE, ops.opCodes[4]);
        assertEquals(4, ops.intArgs[6]);
        assertEquals(7, writer.position);

        LogApplier applier = new LogApplier();
        ExecutionScope slots = new ExecutionScope(new int[0], new Object[0]);
        // The replay reaches the applier for every op but the seek, which only grows the slot
        // scope by its distance of 4. All three buffer sizes return to 0 afterward.
        ops.executeAndClear(applier, slots, new MeasureScope(null), null);
        assertEquals(Arrays.asList("up", "up", "down a", "down b", "remove 5 5", "move 1 4 2"), applier.log);
        assertEquals(4, slots.size);
        assertEquals(0, ops.opCodesSize);
        assertEquals(0, ops.intArgsSize);
        assertEquals(0, ops.objectArgsSize);
    }

    @Test
    public void popDropsAnUnwrittenValueAndARemovalElsewhereFlushesThePendingOne() {
        ChangeList changes = new ChangeList();
        CommandWriter writer = new CommandWriter(new Composer(), changes);
        writer.pendingValues.add("a");
        // A pop while a value is still pending drops that value instead of counting a skip, so the
        // later flush has nothing to write.
        writer.pop();
        assertTrue(writer.pendingValues.isEmpty());
        assertEquals(0, writer.pendingSkips);
        writer.flushNodes();
        assertEquals(0, changes.operations.opCodesSize);

        // A zero-count removal leaves nothing pending.
        writer.removeRange(3, 0);
        assertEquals(-1, writer.pendingRemoveStart);
        writer.removeRange(5, 2);
        // A removal at a different start first writes the pending removal of 2 at 5, then pends 1
        // at 3.
        writer.removeRange(3, 1);
        assertEquals(1, changes.operations.opCodesSize);
        assertArrayEquals(new int[]{5, 2}, ints(changes.operations));
        assertEquals(3, writer.pendingRemoveStart);
        assertEquals(1, writer.pendingCount);
    }

    @Test
    public void badRemoveIndexAndBackwardSeekFailWhileSeekToParentUsesTheParentGroup() {
        Composer composer = new Composer();
        ChangeList changes = new ChangeList();
        CommandWriter writer = new CommandWriter(composer, changes);
        try {
            // A negative start index fails at once with the index in the message.
            writer.removeRange(-1, 1);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Invalid remove index -1", e.getMessage());
        }
        // Position 3 is past current group 2, so a plain seek would have to go backward.
        writer.position = 3;
        composer.reader.currentGroup = 2;
        try {
            writer.seek(false);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Tried to seek backward", e.getMessage());
        }
        composer.reader.parentGroup = 5;
        // seek(true) targets the parent group 5 instead, recording distance 5 - 3 = 2.
        writer.seek(true);
        assertEquals(5, writer.position);
        assertEquals(2, changes.operations.intArgs[0]);
        // A seek to the current position records nothing.
        writer.seek(true);
        assertEquals(1, changes.operations.opCodesSize);
    }
}
