package unnamed;

// A function object's arity.
public interface ValueProvider {
    int getValue();
}
