package unnamed;

import android.view.VelocityTracker;

// The velocity of the finger over one page scroll container.
public final class VelocitySample {
    public String containerId;
    public VelocityTracker tracker;
    // Uptime milliseconds of the UP event, null while the finger is down.
    public Long lastEventTime;
}
