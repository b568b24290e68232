/*
 * Something that accepts one ContentListener through setListener.
 */
package unnamed;

public interface ListenerHost {
    void setListener(ContentListener listener);
}
