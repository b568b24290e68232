/*
 * A node in a lock-free doubly linked list. Its next and prev links are read and written through
 * Unsafe at field offsets found once during class setup. Subclasses decide when a node counts as
 * removed. remove() then splices the nearest live predecessor to the nearest live successor with a
 * compare-and-swap on the successor's prev link, and it retries while either neighbour is being
 * removed concurrently.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ListNode {
    public static final int STATE_OPEN;
    public static final long PREV_OFFSET;
    public static final long NEXT_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            STATE_OPEN = 0;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            // The offsets are looked up by field name, so renaming either volatile field makes
            // class setup fail.
            NEXT_OFFSET = unsafe.objectFieldOffset(ListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(ListNode.class.getDeclaredField("_prev$volatile"));
        }
        catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }
    
    public ListNode(ListNode head){
        // next starts as null until another node links it in.
        this._prev$volatile = head;
    }

    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final ListNode getNext() {
        Object next = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        // The CLOSED marker is reported as null, so callers treat a closed link the same as the
        // end of the list.
        return next == Sentinels.CLOSED ? null : (ListNode)next;
    }

    public abstract boolean isRemoved();

    public final void remove() {
        // A node with no successor, or with a closed next link, is left in place.
        if (this.getNext() == null) {
            return;
        }

        retry:
        while (true) {
            // nearest live predecessor
            ListNode prev = (ListNode)UnsafeHolder.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
            while (prev != null && prev.isRemoved()) {
                prev = (ListNode)UnsafeHolder.UNSAFE.getObjectVolatile(prev, PREV_OFFSET);
            }

            // nearest live successor, or the last removed one
            ListNode next = this.getNext();
            // The walk stops at a removed node whose next is null, so next may itself be removed.
            while (next.isRemoved()) {
                ListNode after = next.getNext();
                if (after == null) {
                    break;
                }
                next = after;
            }

            while (true) {
                Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(next, PREV_OFFSET);
                // A successor whose prev is already null keeps null instead of being given a
                // predecessor.
                ListNode newPrev = oldPrev == null ? null : prev;
                do {
                    if (UnsafeHolder.UNSAFE.compareAndSwapObject(next, PREV_OFFSET, oldPrev, newPrev)) {
                        if (prev != null) {
                            // The predecessor's forward link is written only after the successor's
                            // back link has been swapped.
                            UnsafeHolder.UNSAFE.putObjectVolatile(prev, NEXT_OFFSET, next);
                        }
                        // If a neighbour was removed while this splice ran, the links may point at
                        // a dead node, so the search starts over.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (UnsafeHolder.UNSAFE.getObjectVolatile(next, PREV_OFFSET) == oldPrev);
            }
        }
    }

    // rethrows reflection failures without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
