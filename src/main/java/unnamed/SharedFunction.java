package unnamed;

import java.util.Map;

public final class SharedFunction implements ValueFunction {
    public final byte kind;

    public SharedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 12) {
            // semantics block: the surface is a traversal group
            ((Map) value).put("isTraversalGroup", Boolean.TRUE);
            return Unit.INSTANCE;
        }
        // kind 17: the element is not a composed modifier
        return !(value instanceof BlockElement);
    }
}
