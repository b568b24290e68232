package unnamed;

/**
 * The scroll session: its payload is SessionStateEmpty until the first sequence fixes the
 * generation format, then a HeldLayout.
 */
public final class SessionState {
    public OffsetCallback scrollCallback;
    public Object callback;
    public Object payload;

    public final boolean acceptsGeneration(boolean nonNegative) {
        if (payload instanceof HeldLayout) {
            return ((HeldLayout) payload).nonNegative == nonNegative;
        }
        payload = new HeldLayout(nonNegative);
        return true;
    }

    public final void hold(DragInput request) {
        if (!(payload instanceof HeldLayout)) {
            payload = new HeldLayout(request.layoutSeq >= 0L);
        }
        ((HeldLayout) payload).request = request;
    }
}
