// Stand-in for the outside plugin framework's plugin-list failure: only the members this app calls.
package unnamed;

public final class PluginLoadException extends Exception {

    public PluginLoadException(String message) {
        super(message);
    }
}
