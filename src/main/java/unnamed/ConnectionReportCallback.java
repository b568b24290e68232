/*
 * Single-method callback that receives an Account on completion.
 */
package unnamed;

public interface ConnectionReportCallback {

    void onComplete(Account account);
}
