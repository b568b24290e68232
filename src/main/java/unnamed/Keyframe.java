package unnamed;

import java.util.Arrays;

// One keyframe: its offset in 0..1, its values, and the easing towards the next keyframe.
public final class Keyframe {
    public final double offset;
    public final double[] values;
    public final TimingFunction easing;

    public Keyframe(double offset, double[] values, TimingFunction easing) {
        this.offset = offset;
        this.values = values;
        this.easing = easing;
    }

    @Override
    public final String toString() {
        return "Keyframe(offset=" + offset + ", values=" + Arrays.toString(values) + ", easing=" + easing + ")";
    }
}
