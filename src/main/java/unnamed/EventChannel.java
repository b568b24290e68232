/*
 * Keeps the last sent value and also passes each sent value to the receiver, if one is set.
 */
package unnamed;

public final class EventChannel {
    public Object latest;
    public ComputeBlock receiver;

    public final void send(Object value) {
        this.latest = value;
        if (this.receiver != null) {
            this.receiver.invoke(value);
        }
    }
}
