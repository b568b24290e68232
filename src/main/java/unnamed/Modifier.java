package unnamed;

// A single element by default; EmptyModifier and CombinedModifier override the chain behaviour.
public interface Modifier {
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new CombinedModifier(this, other);
    }

    default boolean any(Object predicate) {
        return (Boolean) ((ValueFunction) predicate).invoke(this);
    }

    default Object foldIn(Object operation, Object initial) {
        return ((ErrorReporter) operation).invoke(initial, this);
    }
}
