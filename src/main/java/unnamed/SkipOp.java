/*
 * Stateless shared operation that moves the applier up by the count in its first int argument.
 */
package unnamed;

// Int 0: how many nodes to go up.
public final class SkipOp extends BaseOperation {
    public static final SkipOp INSTANCE = new SkipOp();

    private SkipOp() {
        super(1, 0, 2);
    }

    @Override
    public final void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        // A count of 3 calls up three times; a zero or negative count leaves the applier where it
        // is.
        for (int i = args.getInt(0); i > 0; i--) {
            applier.up();
        }
    }
}
