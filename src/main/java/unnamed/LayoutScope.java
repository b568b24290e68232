/*
 * A ChangeTracker subtype that adds no members of its own and serves as a distinct type.
 */
package unnamed;

public interface LayoutScope extends ChangeTracker {
}
