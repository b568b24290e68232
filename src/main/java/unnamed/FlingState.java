package unnamed;

// The fling after a drive, held until the page reports the container settled.
public final class FlingState implements DragState {
    public final FlingInfo info;
    public final long startTime;
    // True while a finger holds the stopped fling.
    public boolean active;

    public FlingState(FlingInfo info, long startTime) {
        this.info = info;
        this.startTime = startTime;
    }
}
