/*
 * Hands each dispatched message to the handler, and then finishes the message.
 */
package unnamed;

public final class ContextSubscriber extends HeadNode implements Subscriber {
    public ContextHandler handler;

    @Override
    public final void dispatch(Message message) {
        handler.handle(message);
        message.finish();
    }
}
