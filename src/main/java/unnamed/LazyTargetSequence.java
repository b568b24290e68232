package unnamed;

import java.util.Iterator;

// Runs the finder only when the sequence is iterated.
public final class LazyTargetSequence implements TargetSequence {
    public final TargetFinder finder;
    public final byte kind;

    public LazyTargetSequence(TargetFinder finder, byte kind) {
        this.finder = finder;
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        return finder.find().iterator();
    }
}
