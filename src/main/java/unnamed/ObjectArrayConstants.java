package unnamed;

public final class ObjectArrayConstants {
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ObjectArrayConstants() {
    }
}
