/*
 * Receives an exception together with a coroutine context.
 */
package unnamed;

public interface ExceptionHandler {
    void handleException(CoroutineContext context, Throwable exception);
}
