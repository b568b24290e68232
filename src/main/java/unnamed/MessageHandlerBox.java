package unnamed;

/**
 * The handler that TaggedHolder's message listener routes a page message to: kind 4 a legacy
 * PluginBridge, 6 a text-only MethodRef, any other kind a MessageRouter.
 */
public final class MessageHandlerBox {
    public final Object value;
    public final byte kind;

    public MessageHandlerBox(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
