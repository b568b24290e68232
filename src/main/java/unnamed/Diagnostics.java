package unnamed;

public abstract class Diagnostics {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // A state that no branch handles.
    public static void reportInvalidState() {
        throw new IllegalStateException("No branch matched the state");
    }
}
