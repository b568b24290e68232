package unnamed;

// A composition: composes its content with its own composer, then applies the recorded changes
// to the node tree and runs the side effects.
public final class CompositionInstance {
    public final Object parent;
    public final RootNodeApplier applier;
    public final Composer composer = new Composer();
    public final ExecutionScope slots = new ExecutionScope(new int[0], new Object[0]);
    public final MeasureScope rememberManager = new MeasureScope(null);
    public ComposableContent content;

    public CompositionInstance(Object parent, RootNodeApplier applier) {
        this.parent = parent;
        this.applier = applier;
    }

    public final void setContent(ComposableContent content) {
        this.content = content;
        composer.compose(content);
        CommandWriter writer = composer.changeListWriter;
        writer.flushPending();
        writer.flushNodes();
        writer.changeList.operations.executeAndClear(applier, slots, rememberManager, null);
        rememberManager.dispatchSideEffects();
    }
}
