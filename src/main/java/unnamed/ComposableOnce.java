/*
 * A task with one no-argument run method and no result.
 */
package unnamed;

public interface ComposableOnce {
    void run();
}
