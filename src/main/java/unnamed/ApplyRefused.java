/*
 * ApplyResult that carries a reason string; equality is by reference, since equals is not
 * overridden.
 */
package unnamed;

public final class ApplyRefused implements ApplyResult {
    public final String reason;

    public ApplyRefused(String reason) {
        this.reason = reason;
    }
}
