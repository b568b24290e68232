package unnamed;

// An interaction of a TransitionKey.
public interface LayoutGroup {
}
