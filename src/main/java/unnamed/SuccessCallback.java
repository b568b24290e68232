/*
 * Single method called with no arguments when something succeeds.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess();
}
