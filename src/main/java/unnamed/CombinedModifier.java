/*
 * Joins two modifiers into one chain. any asks outer first and then inner, and foldIn folds
 * outer's elements first and hands that result to inner as its start value.
 */
package unnamed;

public final class CombinedModifier implements Modifier {
    public final Modifier outer;
    public final Modifier inner;

    public CombinedModifier(Modifier outer, Modifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public final boolean any(Object predicate) {
        return this.outer.any(predicate) || this.inner.any(predicate);
    }

    @Override
    public final Object foldIn(Object operation, Object initial) {
        return this.inner.foldIn(operation, this.outer.foldIn(operation, initial));
    }
}
