package unnamed;

import java.util.ArrayList;

public final class ManagedValuesStore {
    public boolean attached;
    public boolean entered;
    public final ArrayList retained = new ArrayList();

    // Values kept while the store was outside a composition are dropped once it enters one.
    public final void enter() {
        retained.clear();
    }
}
