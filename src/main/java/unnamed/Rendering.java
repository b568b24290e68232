/*
 * Composes one content block inside a restart group and records how to re-run it.
 */
package unnamed;

public final class Rendering {
    // Composes content in its own restart group; skipped when neither content nor scope changed.
    public static void render(ContentScope content, SlotSentinel path, LayoutScope scope, Composer composer, int changed) {
        composer.startRestartGroup(1938441233);
        // The non-short-circuit | asks the composer about both inputs, even when the first one
        // already changed.
        boolean inputsChanged = composer.changedInstance(content) | composer.changed(scope);
        // The second argument is true when content or scope changed, or when bit 0 of changed is
        // set.
        if (composer.shouldExecute(changed & 1, inputsChanged || (changed & 1) != 0)) {
            content.invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope2 = composer.endRestartGroup();
        if (scope2 != null) {
            // The block lets the composer re-run this call later with the same content, path,
            // scope and flags.
            scope2.block = new ActionHandler(content, path, scope, changed);
        }
    }
}
