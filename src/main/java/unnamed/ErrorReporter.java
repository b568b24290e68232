package unnamed;

// A two-argument function.
public interface ErrorReporter {
    Object invoke(Object first, Object second);
}
