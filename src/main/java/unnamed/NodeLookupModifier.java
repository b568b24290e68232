/*
 * Shared operation that takes a node key from its first operand and looks it up in the measure
 * scope's node map.
 */
package unnamed;

public final class NodeLookupModifier
        extends BaseOperation {
    public static final NodeLookupModifier INSTANCE = new NodeLookupModifier(0, 1, 1);

    public NodeLookupModifier(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void apply(LayoutParams operands, Applier applier,
                            ExecutionScope executionScope, MeasureScope lookupScope,
                            ItemProvider itemProvider) {
        NodeKey key = (NodeKey) operands.get(0);
        NodeMap nodes = lookupScope.nodes;
        // With no node map, the lookup is skipped entirely.
        if (nodes != null) {
            NodeEntry entry = (NodeEntry) nodes.lookup(key);
        }
    }
}
