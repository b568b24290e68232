package unnamed;

// A keyed launched effect: the block runs after the changes are applied, on the first
// composition and whenever the key changes.
public final class EffectRunner implements LazyFactory {
    public final ErrorReporter block;

    public EffectRunner(ErrorReporter block) {
        this.block = block;
    }

    public static void launch(ErrorReporter block, Composer composer, Object key) {
        composer.startReplaceableGroup(-1288466761);
        if (composer.changed(key)) {
            OperationBuffer ops = composer.changeListWriter.changeList.operations;
            ops.push(BaseOperation.SideEffect);
            OperationArgs.setObjects(ops, 0, new EffectRunner(block));
        }
        composer.end(false);
    }

    @Override
    public final Object run() {
        return block.invoke(null, null);
    }
}
