package unnamed;

public enum LifecycleEvent {
    ON_CREATE(1),
    ON_START(2),
    ON_RESUME(3),
    ON_PAUSE(2),
    ON_STOP(1),
    ON_DESTROY(-1);

    // The registry state after the event: -1 destroyed, 0 initialized, 1 created, 2 started, 3 resumed.
    public final int state;

    LifecycleEvent(int state) {
        this.state = state;
    }
}
