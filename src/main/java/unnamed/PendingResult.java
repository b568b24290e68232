/*
 * Completes a waiting result, either with a value via resume or by cancelling with a cause.
 */
package unnamed;

public interface PendingResult {

    void cancel(Throwable cause);

    void resume(Object result);
}
