/*
 * A singleton operation that moves a run of applier children, reading its three int arguments in
 * order.
 */
package unnamed;

// Ints: from, to, count.
public final class MoveOp extends BaseOperation {
    public static final MoveOp INSTANCE = new MoveOp();

    private MoveOp() {
        super(3, 0, 2);
    }

    @Override
    public final void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        applier.move(args.getInt(0), args.getInt(1), args.getInt(2));
    }
}
