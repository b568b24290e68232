/*
 * Keeps the latest position samples in a 20-slot ring buffer, with count telling how many recent
 * slots belong to the current run.
 */
package unnamed;

public final class DragVelocityTracker {
    public final long[] timestamps = new long[20];
    public final float[] xs = new float[20];
    public final float[] ys = new float[20];
    public int index = -1;
    public Long lastTimestamp;
    public int count;

    /**
     * A gap of at least 40000000 time units since the previous sample zeroes count before this
     * sample is stored, so count then reads 1. index wraps, e.g. from 19 to 0, and count stops at
     * 20.
     */
    public final void addSample(float x, float y, long time) {
        Long last = this.lastTimestamp;
        if (last != null && time - last.longValue() >= 40000000) {
            this.count = 0;
        }
        this.lastTimestamp = Long.valueOf(time);
        int i = (this.index + 1) % 20;
        this.index = i;
        this.timestamps[i] = time;
        this.xs[i] = x;
        this.ys[i] = y;
        this.count = Math.min(this.count + 1, 20);
    }
}
