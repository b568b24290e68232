/*
 * Checks that ListInsertOperation, replayed from an OperationBuffer, inserts and then places each
 * node of its list at consecutive indices starting from its stored index. A recording Applier logs
 * each call as text so that the whole sequence can be compared in order. Operations pushed into
 * one buffer run in the order they were pushed, and an empty list produces no calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ListInsertOperationTest {
    static final class Recorder implements Applier {
        final List<String> calls = new ArrayList<>();

        @Override
        public void add(Object node) {
            calls.add("add " + node);
        }

        @Override
        public void up() {
            calls.add("up");
        }

        @Override
        public void insert(int index, Object node) {
            calls.add("insert " + index + " " + node);
        }

        @Override
        public void place(int index, Object node) {
            calls.add("place " + index + " " + node);
        }

        @Override
        public void remove(int index, int count) {
            calls.add("remove " + index + " " + count);
        }

        @Override
        public void move(int from, int to, int count) {
            calls.add("move " + from + " " + to + " " + count);
        }
    }

    /**
     * push reserves the operation's argument slots and advances objectArgsSize, so the last two
     * object slots then take the index wrapped in IntHolder and the node list.
     */
    private static void push(OperationBuffer buffer, int index, List nodes) {
        buffer.push(ListInsertOperation.INSTANCE);
        buffer.objectArgs[buffer.objectArgsSize - 2] = new IntHolder(index);
        buffer.objectArgs[buffer.objectArgsSize - 1] = nodes;
    }

    @Test
    public void insertsAndPlacesEachNodeInOrder() {
        OperationBuffer buffer = new OperationBuffer();
        push(buffer, 2, Arrays.asList("x", "y"));
        push(buffer, 0, Collections.emptyList());
        push(buffer, 7, Collections.singletonList("z"));
        Recorder applier = new Recorder();
        // Index 2 with x and y gives insert and place at 2 then at 3; the empty list adds nothing;
        // z goes to 7.
        buffer.executeAndClear(applier, null, null, null);
        assertEquals(Arrays.asList("insert 2 x", "place 2 x", "insert 3 y", "place 3 y", "insert 7 z", "place 7 z"),
                applier.calls);
    }
}
