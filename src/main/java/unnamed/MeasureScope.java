package unnamed;

import java.util.ArrayList;

// What ops hand back while they are applied: side effects to run afterwards, and the nodes
// looked up by key (null when the composition keeps none).
public final class MeasureScope {
    public final NodeMap nodes;
    public final ArrayList sideEffects = new ArrayList();

    public MeasureScope(NodeMap nodes) {
        this.nodes = nodes;
    }

    public final void sideEffect(Object effect) {
        sideEffects.add(effect);
    }

    public final void dispatchSideEffects() {
        for (int i = 0; i < sideEffects.size(); i++) {
            ((LazyFactory) sideEffects.get(i)).run();
        }
        sideEffects.clear();
    }
}
