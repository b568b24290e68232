/*
 * Singleton target sequence that yields no elements; it is backed by the shared empty iterator
 * from Collections.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class EmptySequences implements TargetSequence {
    public static final EmptySequences INSTANCE = new EmptySequences();

    private EmptySequences() {
    }

    @Override
    public final Iterator iterator() {
        return Collections.emptyIterator();
    }
}
