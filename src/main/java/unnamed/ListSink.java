/*
 * A callback told when the item with the given id is shown or hidden.
 */
package unnamed;

public interface ListSink {
    void onVisibilityChanged(String id, boolean shown);
}
