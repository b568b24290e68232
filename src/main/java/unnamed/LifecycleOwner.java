/*
 * Exposes a LifecycleRegistry, which passes this owner to every observer callback.
 */
package unnamed;

public interface LifecycleOwner {
    LifecycleRegistry getRegistry();
}
