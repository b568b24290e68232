package unnamed;

/**
 * Maps System.nanoTime() to the page's clock (milliseconds). lastTime is the smallest
 * arrival-minus-sent difference seen, the best estimate of the offset between the two clocks;
 * +Infinity while no page time has arrived.
 */
public final class FrameClock {
    public double lastTime = Double.POSITIVE_INFINITY;

    public final synchronized void record(double sentAtPageMs, long arrivalNanos) {
        double offset = arrivalNanos / 1.0E6 - sentAtPageMs;
        if (offset < lastTime) {
            lastTime = offset;
        }
    }

    public final synchronized Double sample(long nanoTime) {
        if (Double.isInfinite(lastTime)) {
            return null;
        }
        return nanoTime / 1.0E6 - lastTime;
    }
}
