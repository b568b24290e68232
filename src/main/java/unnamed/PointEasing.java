package unnamed;

import java.util.Arrays;

// CSS linear(): straight segments through the points (inputs[i], outputs[i]), inputs ascending;
// before the first and after the last point the end segments are extended.
public final class PointEasing implements TimingFunction {
    public final double[] inputs;
    public final double[] outputs;

    public PointEasing(double[] inputs, double[] outputs) {
        this.inputs = inputs;
        this.outputs = outputs;
    }

    @Override
    public final double apply(double progress) {
        int last = inputs.length - 1;
        int i = 0;
        while (i < last - 1 && progress >= inputs[i + 1]) {
            i++;
        }
        double span = inputs[i + 1] - inputs[i];
        // A repeated input is a jump: the later point's output holds from there on.
        if (span <= 0.0) {
            return progress < inputs[i] ? outputs[i] : outputs[i + 1];
        }
        return outputs[i] + (outputs[i + 1] - outputs[i]) * (progress - inputs[i]) / span;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PointEasing)) {
            return false;
        }
        PointEasing other = (PointEasing) o;
        return Arrays.equals(inputs, other.inputs) && Arrays.equals(outputs, other.outputs);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(inputs) * 31 + Arrays.hashCode(outputs);
    }

    @Override
    public final String toString() {
        return "PointEasing(inputs=" + Arrays.toString(inputs) + ", outputs=" + Arrays.toString(outputs) + ")";
    }
}
