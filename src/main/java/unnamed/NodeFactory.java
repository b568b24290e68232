/*
 * Creates a HeadNode and later updates a given node; subclasses supply both steps.
 */
package unnamed;

public abstract class NodeFactory {
    public abstract HeadNode create();

    public abstract void update(HeadNode node);
}
