/*
 * A value holder read through current, which falls back to defaultValue when nothing is provided.
 */
package unnamed;

import java.util.ArrayList;

public final class ProvidableLocal {
    public final Object defaultValue;
    // Values provided by the enclosing LocalProviders.provide calls, innermost last.
    public final ArrayList provided = new ArrayList();

    public ProvidableLocal(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Only wraps the value; nothing is added to provided here.
     */
    public final ProvidedValue provides(Object value) {
        return new ProvidedValue(this, value);
    }

    public final Object current() {
        // The last entry wins, so the innermost provider shadows outer ones; with none,
        // defaultValue comes back, even when it is null.
        return this.provided.isEmpty() ? this.defaultValue : this.provided.get(this.provided.size() - 1);
    }
}
