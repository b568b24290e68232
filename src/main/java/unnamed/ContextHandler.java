/*
 * Single-method handler that takes one Message.
 */
package unnamed;

public interface ContextHandler {
    void handle(Message message);
}
