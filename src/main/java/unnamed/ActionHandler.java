/*
 * Packs several two-argument callbacks into one class. The kind byte picks which one runs, and
 * three untyped slots hold its captured values. Each constructor fills the slots, and invoke casts
 * them back to the types its branch needs. Kinds 0 and 1 call a render function with the Composer
 * passed as p1. Kind 2 builds a NativeComponent from the Activity passed as p2. Every other kind
 * runs a composer group that remembers two SlotAction effects keyed on a DeferredSlot, launches
 * them, and then lays out a child.
 */
package unnamed;

import android.app.Activity;

public final class ActionHandler implements ErrorReporter {

    /**
     * Selects the branch in invoke. The first two constructors fix it at 0 and 1; the third takes
     * it from the caller, so any value other than 0, 1 or 2 reaches the default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The int parameter is never read. isValid goes into third and nativeProps into second, which
     * is the slot order that case 0 reads back.
     */
    public ActionHandler(ResultCallback content, DrawHost isValid, ResultCallback nativeProps, int unused) {
        kind = 0;
        // store content
        this.first = content;
        // store isValid
        this.third = isValid;
        // store nativeProps
        this.second = nativeProps;
    }

    public ActionHandler(ContentScope content, SlotSentinel path, LayoutScope listener, int unused) {
        kind = 1;
        // store content
        this.first = content;
        // store path
        this.second = path;
        // store listener
        this.third = listener;
    }

    /**
     * Used for kind 2 and the default branch. invoke casts third to ViewCallbacks or LayoutScope
     * depending on the kind, so callers must pass objects that fit the kind they choose.
     */
    public ActionHandler(Object fn, Object arg, ChangeTracker tracker, byte typeTag) {
        kind = typeTag;
        this.first = fn;
        this.second = arg;
        this.third = tracker;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte k = kind;
        Object a = first;
        Object b = second;
        Object c = third;
        switch (k) {
            case 0:
                // Here a is content, c is the DrawHost and b is the second callback, matching the
                // first constructor's slot order.
                Transitions.apply((ResultCallback) a, (DrawHost) c, (ResultCallback) b, (Composer) p1, JsonUtils.key(55));
                return Unit.INSTANCE;
            case 1:
                Rendering.render((ContentScope) a, (SlotSentinel) b, (LayoutScope) c, (Composer) p1, JsonUtils.key(1));
                return Unit.INSTANCE;
            case 2:
                // Only p2 is used, and it must be the Activity.
                return new NativeComponent((Activity) p2, (HostSpec) a, (ViewCallbacks) b, (ViewCallbacks) c);
            default:
                DeferredSlot ds = (DeferredSlot) a;
                Composer composer = (Composer) p1;
                // In this branch p2 is the composer's change bitmask boxed as an Integer. Example:
                // changed = 3 passes 1 and true to shouldExecute; changed = 2 passes 0 and false.
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ContentScope content = ds.content;
                    boolean isChanged = composer.changed(ds);
                    Object obj = composer.rememberedValue();
                    SlotSentinel marker = SlotDefaults.Empty;
                    // A new SlotAction is created only when ds changed or nothing was remembered
                    // yet (the Empty sentinel). Otherwise the remembered object is reused across
                    // passes.
                    if (isChanged || obj == marker) {
                        obj = new SlotAction(ds, null, (byte) 0);
                        composer.updateRememberedValue(obj);
                    }
                    EffectRunner.launch((ErrorReporter) obj, composer, content);

                    // A second remembered slot, tagged 1. Both remember-and-update pairs run in
                    // the same order on every pass that executes.
                    boolean isChanged2 = composer.changed(ds);
                    Object obj2 = composer.rememberedValue();
                    if (isChanged2 || obj2 == marker) {
                        obj2 = new SlotAction(ds, null, (byte) 1);
                        composer.updateRememberedValue(obj2);
                    }
                    EffectRunner.launch((ErrorReporter) obj2, composer, content);

                    ((ChildLayout) b).layout(content, (LayoutScope) c, composer, 0);

                } else {
                    // When shouldExecute returns false, neither effect is launched and the child
                    // is not laid out.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
