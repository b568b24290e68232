/*
 * Callback with one method that maps one object to a result object.
 */
package unnamed;

public interface ResultCallback {
    Object invoke(Object result);
}
