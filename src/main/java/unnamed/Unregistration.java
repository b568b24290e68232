/*
 * Wraps the one UnregisterCall given at construction.
 */
package unnamed;

public final class Unregistration {
    public final UnregisterCall call;

    public Unregistration(UnregisterCall call) {
        this.call = call;
    }
}
