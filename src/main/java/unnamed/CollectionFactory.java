package unnamed;

public abstract class CollectionFactory {
    // A successful result is passed as the bare value.
    public static Object resultOf(Object value) {
        return value;
    }
}
