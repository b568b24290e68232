/*
 * An empty class that does not override equals, so keys match only by identity.
 */
package unnamed;

public final class NodeKey {
}
