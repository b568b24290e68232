/*
 * Coroutine context with no elements. The private constructor keeps INSTANCE as the single shared
 * instance.
 */
package unnamed;

// The empty coroutine context.
public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
