/*
 * Adapts a frame-time callback. invoke unboxes the timestamp from a Long, reads the current
 * FrameState from the shared ObjectRef, and passes it to FrameLoop.step together with the fixed
 * scale, owner, scope and next callback.
 */
package unnamed;

public final class FrameTimeHandler implements ResultCallback {

    public final FrameScope scope;
    public final float scale;
    public final ObjectRef frame;
    public final FrameOwner owner;
    public final ResultCallback next;

    public FrameTimeHandler(ObjectRef frame, float scale, FrameOwner owner, FrameScope scope, ResultCallback next) {
        // store scope
        this.scope = scope;
        // store scale
        this.scale = scale;
        // store frame
        this.frame = frame;
        // store owner
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Object invoke(Object p1) {
        long ts = (Long) p1;
        // frame.target is read on every call, so replacing it between frames changes which state
        // is stepped.
        FrameState state = (FrameState) frame.target;
        FrameLoop.step(state, ts, scale, owner, scope, next);
        return Unit.INSTANCE;
    }
}
