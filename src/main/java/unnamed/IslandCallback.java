package unnamed;

/** A component's link back to its island and the manager that created it. */
public final class IslandCallback {
    public final String islandId;
    public final IslandManager manager;
    public final NativeComponent component;
    public final byte kind;

    public IslandCallback(String islandId, IslandManager manager, NativeComponent component, byte kind) {
        this.islandId = islandId;
        this.manager = manager;
        this.component = component;
        this.kind = kind;
    }
}
