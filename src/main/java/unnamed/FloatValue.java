package unnamed;

public final class FloatValue {
    public final float value;

    public FloatValue(float f) {
        this.value = f;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        boolean z2 = false;
        if (obj == null || !(obj instanceof FloatValue)) {
            return false;
        }
        FloatValue floatValue = (FloatValue) obj;
        if (Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(this.value, floatValue.value)) {
            z = true;
        } else {
            z = false;
        }
        if (Dimension.isEqual(0.0f, 0.0f)) {
            z2 = true;
        }
        if (z) {
            return z2;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) + HashUtils.mix(this.value, HashUtils.mix(0.0f, HashUtils.mix(0.0f, Float.hashCode(0.0f) * 31, 31), 31), 31);
    }
}
