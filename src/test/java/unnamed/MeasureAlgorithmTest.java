package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class MeasureAlgorithmTest {
    private static final int NODE = 0x40000000;

    // Groups in pre-order: key, info, parent, size, node index.
    // 0 root { 1 node A, 2 group { 3 node B, 4 node C }, 5 node D { 6 node E, 7 group } }
    private static ExecutionScope table() {
        int[] data = {
                100, 0, -1, 8, 0,
                101, NODE, 0, 1, 0,
                102, 2, 0, 3, 0,
                103, NODE, 2, 1, 1,
                104, NODE, 2, 1, 2,
                105, NODE | 1, 0, 3, 3,
                106, NODE, 5, 1, 4,
                107, 0, 5, 1, 0,
        };
        return new ExecutionScope(data, new Object[]{"A", "B", "C", "D", "E"});
    }

    private static int run(ExecutionScope slots, CommandWriterTest.LogApplier applier, int anchor) {
        IntHolder result = new IntHolder(-1);
        OperationBuffer ops = new OperationBuffer();
        ops.push(MeasureAlgorithm.DEFAULT);
        OperationArgs.setObjects(ops, 0, result);
        OperationArgs.setObjects(ops, 1, new Key(anchor));
        ops.executeAndClear(applier, slots, new MeasureScope(null), null);
        return result.value;
    }

    @Test
    public void findsTheNodeIndexAtAnAnchorAndGoesDownIntoNodesOnTheWay() {
        ExecutionScope slots = table();
        slots.enterGroup();
        CommandWriterTest.LogApplier applier = new CommandWriterTest.LogApplier();
        // From group 1: A and the two nodes of group 2 are skipped, D is entered, E is skipped.
        assertEquals(1, run(slots, applier, 7));
        assertEquals(Arrays.asList("down D"), applier.log);
        assertEquals(7, slots.size);
        assertEquals(5, slots.root);
    }

    @Test
    public void walksOutOfTheCurrentGroupFirstAndCountsTheNodesBefore() {
        ExecutionScope slots = table();
        slots.enterGroup();
        slots.skipNode();
        slots.enterGroup();
        CommandWriterTest.LogApplier applier = new CommandWriterTest.LogApplier();
        // The anchor lies outside group 2, so the writer first leaves it; then D is entered and E
        // skipped.
        assertEquals(1, run(slots, applier, 7));
        assertEquals(Arrays.asList("down D"), applier.log);

        ExecutionScope other = table();
        other.enterGroup();
        other.skipNode();
        CommandWriterTest.LogApplier applier2 = new CommandWriterTest.LogApplier();
        // Group 5 itself: A, B and C come before it.
        assertEquals(3, run(other, applier2, 5));
        assertEquals(Arrays.asList(), applier2.log);
    }

    @Test
    public void anAnchorNotAheadOfTheWriterFails() {
        ExecutionScope slots = table();
        slots.enterGroup();
        slots.skipNode();
        try {
            run(slots, new CommandWriterTest.LogApplier(), 2);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Check failed", e.getMessage());
        }
    }
}
