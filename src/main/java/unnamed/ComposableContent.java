package unnamed;

// A composable body, invoked with (Composer, Integer changed flags).
public interface ComposableContent extends ErrorReporter {
}
