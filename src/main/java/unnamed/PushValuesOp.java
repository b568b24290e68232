/*
 * A single shared op, reachable only through INSTANCE because the constructor is private.
 */
package unnamed;

// Object 0: the nodes to go down into, outermost first.
public final class PushValuesOp extends BaseOperation {
    public static final PushValuesOp INSTANCE = new PushValuesOp();

    private PushValuesOp() {
        super(0, 1, 1);
    }

    @Override
    public final void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        // Each node goes to applier.add in array order; an empty array adds nothing.
        for (Object node : (Object[]) args.get(0)) {
            applier.add(node);
        }
    }
}
