package unnamed;

public abstract class BaseOperation {
    public static final BaseOperation SideEffect = new SideEffectOp();

    public final int intCount;
    public final int objectCount;

    // The third argument marks defaulted counts: bit 1 leaves intCount 0, bit 2 objectCount 0.
    public BaseOperation(int ints, int objects, int defaultsMask) {
        this.intCount = (defaultsMask & 1) != 0 ? 0 : ints;
        this.objectCount = (defaultsMask & 2) != 0 ? 0 : objects;
    }

    public abstract void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext);

    // Object 0 is run after the changes are applied.
    static final class SideEffectOp extends BaseOperation {
        SideEffectOp() {
            super(0, 1, 1);
        }

        @Override
        public void apply(LayoutParams args, Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
            rememberManager.sideEffect(args.get(0));
        }
    }
}
