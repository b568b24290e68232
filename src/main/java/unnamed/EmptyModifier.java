package unnamed;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public Modifier then(Modifier other) {
        return other;
    }

    @Override
    public boolean any(Object predicate) {
        return false;
    }

    @Override
    public Object foldIn(Object operation, Object initial) {
        return initial;
    }
}
