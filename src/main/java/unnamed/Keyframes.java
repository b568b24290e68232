/*
 * Samples a keyframe animation at a point in time, following CSS animation timing rules. Delay,
 * iteration count, iteration start, direction and an overall easing pick a position within the
 * keyframe list. The easing of the segment's starting keyframe then interpolates each value
 * component. activeDuration is fixed at construction as duration times iterations, or infinity for
 * infinite iterations.
 */
package unnamed;

import java.util.ArrayList;

public final class Keyframes {
    public final double activeDuration;
    public final double delay;
    public final String direction;
    public final double duration;
    public final double endY;
    // Set by the motion parser; a time-driven animation stays active for duration + endDelay.
    public double endDelay;
    public final TimingFunction easing;
    public final double iterations;
    public final double iterationStart;
    public final KeyframeInfo info;
    public final KeyframeSet keyframeSet;
    public final ArrayList keyframes;
    public final double startX;
    public final double startY;

    public Keyframes(KeyframeInfo info, ArrayList keyframes, TimingFunction easing, double delay, double duration, double iterations, double iterationStart, String direction, double startX, double startY, double endY, KeyframeSet keyframeSet) {
        this.info = info;
        this.keyframes = keyframes;
        this.easing = easing;
        this.delay = delay;
        this.duration = duration;
        this.iterations = iterations;
        this.iterationStart = iterationStart;
        this.direction = direction;
        this.startX = startX;
        this.startY = startY;
        this.endY = endY;
        this.keyframeSet = keyframeSet;
        // Infinite iterations give infinity directly, which also avoids 0 times infinity producing
        // NaN when duration is zero.
        this.activeDuration = Double.isInfinite(iterations) ? Double.POSITIVE_INFINITY : duration * iterations;
    }

    public final double[] valuesAt(double time) {
        // Removes the delay, then clamps elapsed time to the range 0 to activeDuration.
        double elapsed = Math.min(Math.max(time - this.delay, 0.0d), this.activeDuration);
        // A zero or negative duration counts as no progress, avoiding a division by zero.
        double iterationProgress = this.duration > 0.0d ? elapsed / this.duration : 0.0d;
        double overallProgress = iterationProgress + this.iterationStart;
        double progress;
        if (Double.isInfinite(overallProgress)) {
            progress = this.iterationStart % 1.0d;
        } else {
            progress = overallProgress % 1.0d;
        }
        // Example: duration 2, iterations 3, iterationStart 0, sampled after the end gives elapsed
        // 6 and overallProgress 3 with remainder 0; progress becomes 1 so the end state is shown,
        // not the start.
        if (progress == 0.0d && elapsed > 0.0d && elapsed == this.activeDuration && this.iterations != 0.0d) {
            progress = 1.0d;
        }
        double currentIteration;
        if (progress == 1.0d) {
            // Continuing the example, currentIteration is floor(3) - 1 = 2, the last real
            // iteration rather than a fourth.
            currentIteration = Math.floor(overallProgress) - 1.0d;
        } else {
            currentIteration = Math.floor(overallProgress);
        }
        boolean reversed;
        switch (this.direction) {
            case "alternate":
                // Example: alternate runs iterations 0 and 2 forward and iteration 1 reversed.
                reversed = currentIteration % 2.0d != 0.0d;
                break;
            case "alternate-reverse":
                reversed = currentIteration % 2.0d == 0.0d;
                break;
            case "reverse":
                reversed = true;
                break;
            default:
                reversed = false;
                break;
        }
        double directed = reversed ? 1.0d - progress : progress;
        double eased = this.easing.apply(directed);
        ArrayList list = this.keyframes;
        int size = list.size();
        int last = size - 1;
        int index;
        // At or past 1 the last segment with non-zero length is used; otherwise index is the last
        // keyframe whose offset is at most eased, capped so index + 1 stays valid. The list needs
        // at least two keyframes.
        if (eased >= 1.0d) {
            // Skip back over trailing keyframes that share the last offset.
            index = size - 2;
            while (index > 0 && ((Keyframe) list.get(index)).offset == ((Keyframe) list.get(last)).offset) {
                index--;
            }
        } else if (eased > 0.0d) {
            index = 0;
            while (index < size - 2 && eased >= ((Keyframe) list.get(index + 1)).offset) {
                index++;
            }
        } else {
            index = 0;
        }
        Keyframe from = (Keyframe) list.get(index);
        Keyframe to = (Keyframe) list.get(index + 1);
        double[] fromValues = from.values;
        double span = to.offset - from.offset;
        // A zero-length segment uses local progress 1, weighted by the starting keyframe's easing.
        double local = span > 0.0d ? (eased - from.offset) / span : 1.0d;
        double weight = from.easing.apply(local);
        int length = fromValues.length;
        double[] result = new double[length];
        for (int k = 0; k < length; k++) {
            double start = fromValues[k];
            // Example: start 10, end 20 and weight 0.25 give 12.5.
            result[k] = (to.values[k] - start) * weight + start;
        }
        return result;
    }
}
