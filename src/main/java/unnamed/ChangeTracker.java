package unnamed;

// What ActionHandler keeps third: a LayoutScope or a ViewCallbacks.
public interface ChangeTracker {
}
