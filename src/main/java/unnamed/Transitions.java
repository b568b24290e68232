/*
 * A restartable composition group that builds the host's native properties and passes them to
 * content. The group either runs or skips to its end, and it always ends by attaching a rerun
 * block to its scope.
 */
package unnamed;

public final class Transitions {
    // Composes content with the properties made for the host; skipped when no input changed.
    public static void apply(ResultCallback content, DrawHost host, ResultCallback nativeProps, Composer composer, int changed) {
        composer.startRestartGroup(-1540212433);
        boolean inputsChanged = composer.changedInstance(content) | composer.changed(host) | composer.changedInstance(nativeProps);
        // Bit 0 of changed forces a run even when none of the three inputs changed.
        if (composer.shouldExecute(changed & 1, inputsChanged || (changed & 1) != 0)) {
            content.invoke(nativeProps.invoke(host));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // The scope, when there is one, gets an ActionHandler built from the same four arguments
        // as its block.
        if (scope != null) {
            scope.block = new ActionHandler(content, host, nativeProps, changed);
        }
    }
}
