/*
 * Declares a one-method callback that is handed a ResultHolder by its caller.
 */
package unnamed;

public interface Injector {
    void inject(ResultHolder holder);
}
