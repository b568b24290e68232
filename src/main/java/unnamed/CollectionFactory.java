package unnamed;

public final class CollectionFactory {
    private CollectionFactory() {
    }

    // A successful result is passed as the bare value.
    public static Object resultOf(Object value) {
        return value;
    }
}
