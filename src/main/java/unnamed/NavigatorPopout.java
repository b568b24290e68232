/*
 * A LayoutGroup with no members of its own.
 */
package unnamed;

public final class NavigatorPopout implements LayoutGroup {
}
