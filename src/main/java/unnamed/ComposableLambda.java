/*
 * A keyed composable whose body can be swapped. invoke forwards the composer and change flags to
 * whatever block holds now, and ComposeUtils.rememberComposableLambda replaces that block on each
 * composition.
 */
package unnamed;

public final class ComposableLambda implements ErrorReporter {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return ((ErrorReporter) this.block).invoke(composer, changed);
    }
}
