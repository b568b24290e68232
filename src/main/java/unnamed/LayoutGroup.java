package unnamed;

// An interaction emitted by a TransitionKey.
public interface LayoutGroup {
}
