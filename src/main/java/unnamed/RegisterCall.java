/*
 * Holds one RemoteCall, fixed at construction and never replaced.
 */
package unnamed;

public final class RegisterCall {
    public final RemoteCall consumer;

    public RegisterCall(RemoteCall consumer) {
        this.consumer = consumer;
    }
}
