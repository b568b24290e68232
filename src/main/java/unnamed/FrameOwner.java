/*
 * valueAt maps play time through the easing to a value between the two ends, and isFinishedAt
 * decides when the run ends, after which valueAt returns the target.
 */
package unnamed;

// A float animation from initialValue to targetValue over durationNanos of play time, eased.
public final class FrameOwner {
    public final float initialValue;
    public final float targetValue;
    public final long durationNanos;
    public final TimingFunction easing;

    public FrameOwner(float initialValue, float targetValue, long durationNanos, TimingFunction easing) {
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.durationNanos = durationNanos;
        this.easing = easing;
    }

    public final float valueAt(long playTimeNanos) {
        if (isFinishedAt(playTimeNanos)) {
            return targetValue;
        }
        // Negative play time counts as 0; for example 0 to 1 over 1000 ns, at 250 ns with an
        // easing that returns its input, gives 0.25.
        double progress = easing.apply(Math.max(playTimeNanos, 0L) / (double) durationNanos);
        return (float) (initialValue + (targetValue - initialValue) * progress);
    }

    public final boolean isFinishedAt(long playTimeNanos) {
        // The end is inclusive, so play time of exactly durationNanos already gives targetValue.
        return playTimeNanos >= durationNanos;
    }
}
