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
        if (!this.source.collectors.contains(this)) {
            this.source.collectors.add(this);
        }
    }
}
