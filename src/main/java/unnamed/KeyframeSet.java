package unnamed;

// A scroll timeline: progress runs from 0 at scroll offset min to 100 at max, along one axis of a
// scroll container (containerId null = the page).
public final class KeyframeSet {
    public final String containerId;
    public final boolean vertical;
    public final double min;
    public final double max;

    public KeyframeSet(String containerId, boolean vertical, double min, double max) {
        this.containerId = containerId;
        this.vertical = vertical;
        this.min = min;
        this.max = max;
    }

    @Override
    public final String toString() {
        return "NIMotionTimeline(containerId=" + containerId + ", vertical=" + vertical + ", min=" + min + ", max=" + max + ")";
    }
}
