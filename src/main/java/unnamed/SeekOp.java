package unnamed;

// Int 0: how many groups the slot writer advances.
public final class SeekOp extends BaseOperation {
    public static final SeekOp INSTANCE = new SeekOp();

    private SeekOp() {
        super(1, 0, 2);
    }

    @Override
    public final void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        slots.advanceBy(args.getInt(0));
    }
}
