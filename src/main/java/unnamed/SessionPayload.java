/*
 * Marker interface for a session payload; it declares no methods.
 */
package unnamed;

public interface SessionPayload {
}
