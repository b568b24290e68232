package unnamed;

public final class Effects {
    // The effect runs on the first composition and again whenever its key or the effect changes.
    public static void onceEffect(ComposableOnce effect, Composer composer, Object key) {
        if (composer.changed(key) | composer.changedInstance(effect)) {
            effect.run();
        }
    }

    public static void onceEffectWithKeys(Object key1, Object key2, ComposableOnce effect, Composer composer) {
        if (composer.changed(key1) | composer.changed(key2) | composer.changedInstance(effect)) {
            effect.run();
        }
    }
}
