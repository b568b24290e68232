/*
 * Single-method listener called with an Account when a connection fails.
 */
package unnamed;

public interface ConnectionFailedListener {

    void onConnectionFailed(Account account);
}
