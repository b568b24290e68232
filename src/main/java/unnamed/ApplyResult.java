/*
 * Interface implemented by ApplyApplied, ApplyHeld, ApplyRefused and ApplyStale; it declares no
 * methods.
 */
package unnamed;

public interface ApplyResult {
}
