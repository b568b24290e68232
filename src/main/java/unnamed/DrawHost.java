/*
 * Marker interface for draw hosts; it declares no methods.
 */
package unnamed;

public interface DrawHost {
}
