package unnamed;

// The fling after a drive: the offset glides from fromOffset opposite to the finger's velocity
// (dp/s) and slows down exponentially, kept within 0..maxOffset.
public final class FlingInfo {
    // Speed decay per second: a fling travels velocity / FRICTION dp in all.
    public static final double FRICTION = 4.0;
    // Below this speed (dp/s) the fling has ended.
    public static final double STOP_SPEED = 10.0;

    public final String id;
    public final boolean vertical;
    public final float fromOffset;
    public final float maxOffset;
    public final float pageUnitsPerDip;
    public final float velocityAlong;
    public final float velocityAcross;
    public final long startNanos;
    public final double startTime;
    public boolean flinging = true;
    public final Driver driver = new Driver();
    // Page frames that followed the fling.
    public int replayed;

    public FlingInfo(String id, boolean vertical, float fromOffset, float maxOffset, float pageUnitsPerDip, float velocityAlong,
            float velocityAcross, long startNanos, double startTime) {
        this.id = id;
        this.vertical = vertical;
        this.fromOffset = fromOffset;
        this.maxOffset = maxOffset;
        this.pageUnitsPerDip = pageUnitsPerDip;
        this.velocityAlong = velocityAlong;
        this.velocityAcross = velocityAcross;
        this.startNanos = startNanos;
        this.startTime = startTime;
    }

    public final float offsetAtSeconds(double seconds) {
        double t = Math.max(seconds, 0.0);
        double travelled = velocityAlong / FRICTION * (1.0 - Math.exp(-FRICTION * t));
        return LayoutUtils.coerceFloat((float) (fromOffset - travelled * pageUnitsPerDip), 0.0F, maxOffset);
    }

    public final Float offsetAt(long nanos) {
        return offsetAtSeconds((nanos - startNanos) / 1.0E9);
    }

    public final boolean isFinishedAt(long nanos) {
        double t = Math.max((nanos - startNanos) / 1.0E9, 0.0);
        if (Math.abs(velocityAlong) * Math.exp(-FRICTION * t) < STOP_SPEED) {
            return true;
        }
        // Stopped at an end.
        float offset = offsetAtSeconds(t);
        return velocityAlong > 0.0F ? offset <= 0.0F : offset >= maxOffset;
    }

    public final class Driver {
        // True while the offset the page reports at time (page ms) lies on the fling's path, from
        // its start to where it comes to rest, within one page unit.
        public final boolean advance(double time, float seen) {
            float end = offsetAtSeconds(Double.POSITIVE_INFINITY);
            if (seen < Math.min(fromOffset, end) - 1.0F || seen > Math.max(fromOffset, end) + 1.0F) {
                return false;
            }
            replayed++;
            return true;
        }
    }
}
