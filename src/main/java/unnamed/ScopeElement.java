/*
 * Modifier element that carries one ModifierScope, fixed at construction.
 */
package unnamed;

public final class ScopeElement implements Modifier {
    public final ModifierScope scope;

    public ScopeElement(ModifierScope scope) {
        this.scope = scope;
    }
}
