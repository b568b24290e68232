package unnamed;

// A finger drag that drives a container's offset.
public final class DriveState implements DragState {
    public final DriveInfo info;
    public final DragVelocityTracker tracker;
    // Nanoseconds of the earliest sample of the drive's latest move.
    public long startTime;

    public DriveState(DriveInfo info) {
        this.info = info;
        this.tracker = new DragVelocityTracker();
    }
}
