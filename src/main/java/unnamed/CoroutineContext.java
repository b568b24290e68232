/*
 * Marker type for coroutine contexts; it declares no methods of its own.
 */
package unnamed;

public interface CoroutineContext {
}
