/*
 * Registers itself with a TransitionKey's collectors. For each interaction passed to collect, it
 * updates a target whose type must match the kind.
 */
package unnamed;

public final class AnimationEffect implements ComposableOnce {
    public final TransitionKey source;
    public final Object target;
    public final Object continuation;
    public final byte kind;

    public AnimationEffect(TransitionKey source, Object target, Object continuation, byte kind) {
        this.source = source;
        this.target = target;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The contains check makes run idempotent: repeated runs add this effect to the list once,
        // by identity, since equals is not overridden.
        if (!this.source.collectors.contains(this)) {
            this.source.collectors.add(this);
        }
    }

    // Kind 3 keeps every interaction in its ValueList; kind 9 sets its MutableBoolState to whether
    // the interaction is a press.
    public final void collect(LayoutGroup interaction) {
        // Any kind other than 3 casts target to MutableBoolState, so a wrong pairing of kind and
        // target throws ClassCastException.
        if (this.kind == 3) {
            ((ValueList) this.target).add(interaction);
        } else {
            ((MutableBoolState) this.target).value = interaction instanceof NavigatorPopout;
        }
    }
}
