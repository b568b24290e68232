package unnamed;

public final class ComposeOperation implements ErrorReporter {
    public final Composer composer;
    public final byte kind;

    public ComposeOperation(Composer composer, byte kind) {
        this.composer = composer;
        this.kind = kind;
    }

    // Fold step of rememberComposed: a composed element is replaced by the chain its block builds.
    @Override
    public final Object invoke(Object accumulated, Object element) {
        Modifier next = (Modifier) element;
        if (next instanceof BlockElement) {
            next = LayoutUtils.rememberComposed(this.composer, ((BlockElement) next).block.compose(this.composer));
        }
        return ((Modifier) accumulated).then(next);
    }
}
