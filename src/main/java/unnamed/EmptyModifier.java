/*
 * Identity element for modifier chains: then returns the other modifier unchanged, any is always
 * false, and foldIn returns the initial value untouched.
 */
package unnamed;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Modifier then(Modifier other) {
        return other;
    }

    @Override
    public final boolean any(Object predicate) {
        return false;
    }

    @Override
    public final Object foldIn(Object operation, Object initial) {
        return initial;
    }
}
