/*
 * Receives a Message through its single dispatch method.
 */
package unnamed;

public interface Subscriber {
    void dispatch(Message message);
}
