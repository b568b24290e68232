/*
 * Callback that receives an error as a code and a message.
 */
package unnamed;

public interface ErrorCallback {
    void reportError(String code, String message);
}
