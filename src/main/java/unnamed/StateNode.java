/*
 * A HeadNode subtype that adds a Settings reference and an invalid flag, which starts false.
 */
package unnamed;

public final class StateNode extends HeadNode {
    public Settings settings;
    public boolean invalid;
}
