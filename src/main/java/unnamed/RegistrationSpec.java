/*
 * Immutable bundle of an int code, a RegisterCall wrapping the remote call, and an
 * ExecutorListenerHolder.
 */
package unnamed;

public final class RegistrationSpec {
    public final int code;
    public final RegisterCall registerCall;
    public final ExecutorListenerHolder holder;

    public RegistrationSpec(int code, RegisterCall registerCall, ExecutorListenerHolder holder) {
        this.code = code;
        this.registerCall = registerCall;
        this.holder = holder;
    }
}
