package unnamed;

public final class NodeUtils {
    // Marks an attached node for redraw; a detached one is drawn fresh when it attaches.
    public static void invalidate(StateNode node) {
        if (node.isAttached) {
            node.invalid = true;
        }
    }
}
