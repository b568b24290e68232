/*
 * Holds the RemoteCall passed in at construction.
 */
package unnamed;

public final class UnregisterCall {
    public final RemoteCall consumer;

    public UnregisterCall(RemoteCall consumer) {
        this.consumer = consumer;
    }
}
