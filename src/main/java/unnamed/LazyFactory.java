/*
 * Produces a value on demand through run(); LazyValue calls it at most once.
 */
package unnamed;

public interface LazyFactory {
    Object run();
}
