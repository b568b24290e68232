/*
 * Stateless shared operation that removes a run of children from the applier's current node,
 * reading start and count from its int arguments.
 */
package unnamed;

// Ints: start index, count.
public final class RemoveOp extends BaseOperation {
    public static final RemoveOp INSTANCE = new RemoveOp();

    private RemoveOp() {
        super(2, 0, 2);
    }

    @Override
    public final void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        applier.remove(args.getInt(0), args.getInt(1));
    }
}
