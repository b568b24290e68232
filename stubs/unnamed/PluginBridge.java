// Stand-in for the outside plugin framework's message bridge: only the members this app calls.
package unnamed;

public abstract class PluginBridge {
    public ReplyProxy replyProxy;

    public abstract void postMessage(String message);
}
