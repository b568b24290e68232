package unnamed;

public final class ObjectLists {
    public static final ObjectList emptyList = new ObjectList();

    private ObjectLists() {
    }
}
