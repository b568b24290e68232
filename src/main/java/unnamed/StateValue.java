/*
 * Read-only access to one value through a single getter.
 */
package unnamed;

public interface StateValue {
    Object getValue();
}
