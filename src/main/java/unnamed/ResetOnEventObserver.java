/*
 * On each spatial event it hands the event's native event, true and the slot to StateUtil.write.
 * Reset does nothing.
 */
package unnamed;

public final class ResetOnEventObserver extends DefaultSpatialEventNodeObserver {
    public final StateSlot state;

    public ResetOnEventObserver(StateSlot stateSlot) {
        state = stateSlot;
    }

    @Override
    public final void onEvent(SpatialEvent spatialEvent) {
        StateUtil.write(spatialEvent.nativeEvent, Boolean.TRUE, state);
    }

    @Override
    public final void onReset() {
    }
}
