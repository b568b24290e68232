/*
 * Tests ListNode removal on a doubly linked chain whose next and prev fields are written and read
 * through Unsafe at NEXT_OFFSET and PREV_OFFSET. chain links the nodes: the constructor sets prev,
 * and a volatile put sets next. The tests expect remove to splice the next neighbour past a run of
 * removed nodes, to leave a node with no next untouched, and getNext to treat the CLOSED sentinel
 * as no next.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ListNodeTest {
    /**
     * The removal flag is set directly by each test before remove is called.
     */
    static final class Node extends ListNode {
        boolean removed;

        Node(ListNode prev) {
            super(prev);
        }

        @Override
        public boolean isRemoved() {
            return removed;
        }
    }

    private static Node[] chain(int count) {
        Node[] nodes = new Node[count];
        for (int i = 0; i < count; i++) {
            nodes[i] = new Node(i == 0 ? null : nodes[i - 1]);
            if (i > 0) {
                // The constructor only takes the predecessor, so the forward link is written
                // afterwards with a volatile put.
                UnsafeHolder.UNSAFE.putObjectVolatile(nodes[i - 1], ListNode.NEXT_OFFSET, nodes[i]);
            }
        }
        return nodes;
    }

    private static Object prev(ListNode node) {
        return UnsafeHolder.UNSAFE.getObjectVolatile(node, ListNode.PREV_OFFSET);
    }

    @Test
    public void removeLinksTheNeighbours() {
        Node[] n = chain(3);
        n[1].removed = true;
        n[1].remove();
        assertSame(n[2], n[0].getNext());
        assertSame(n[0], prev(n[2]));
    }

    @Test
    public void removeSkipsRemovedNeighboursAndIgnoresTails() {
        Node[] n = chain(4);
        n[1].removed = true;
        n[2].removed = true;
        n[1].remove();
        // With nodes 1 and 2 both removed, node 0 and node 3 are expected to point straight at
        // each other.
        assertSame(n[3], n[0].getNext());
        assertSame(n[0], prev(n[3]));

        // A node with no next is left alone.
        Node[] pair = chain(2);
        pair[1].removed = true;
        pair[1].remove();
        assertSame(pair[1], pair[0].getNext());
        assertSame(pair[0], prev(pair[1]));

        // A closed next reads as none.
        UnsafeHolder.UNSAFE.putObjectVolatile(pair[1], ListNode.NEXT_OFFSET, Sentinels.CLOSED);
        assertNull(pair[1].getNext());
        // clearPrev sets the prev field to null, checked by a direct Unsafe read.
        pair[1].clearPrev();
        assertNull(prev(pair[1]));
    }
}
