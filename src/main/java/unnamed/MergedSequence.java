/*
 * Maps and filters another TargetSequence lazily. Each iterator wraps a fresh source iterator and
 * runs the mapper only when an item is asked for.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// The source's items mapped through the hit tester, without the nulls, one at a time.
public final class MergedSequence implements TargetSequence {
    public final TargetSequence source;
    public final TargetHitTester mapper;
    public final byte kind;

    public MergedSequence(TargetSequence source, TargetHitTester mapper, byte kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        Iterator items = source.iterator();
        return new Iterator() {
            // Holds one mapped non-null item between hasNext and next; null means nothing is held.
            Object next;

            @Override
            public boolean hasNext() {
                // Pulls source items until the mapper returns non-null, so one hasNext call can
                // use up several source items. Once an item is held, repeated calls do not
                // advance.
                while (next == null && items.hasNext()) {
                    next = mapper.invoke(items.next());
                }
                return next != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object result = next;
                // Clearing the held item lets the next hasNext fetch a new one.
                next = null;
                return result;
            }
        };
    }
}
