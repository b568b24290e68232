/*
 * Exposes one query, isEnabled, which implementations answer.
 */
package unnamed;

public interface Scrollable {
    boolean isEnabled();
}
