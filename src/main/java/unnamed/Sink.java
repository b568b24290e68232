package unnamed;

import java.util.Set;

// Carries the ids of the containers an offsets batch changed out of DragSettleFunction.
public final class Sink {
    public final byte kind;
    public Set changedIds;

    public Sink(byte kind) {
        this.kind = kind;
    }
}
