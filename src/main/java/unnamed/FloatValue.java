/*
 * An immutable wrapper around one float, whose equality and hash come from comparing and mixing a
 * fixed run of fields in which every field except value is the constant 0.0f.
 */
package unnamed;

public final class FloatValue {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean fieldsEqual;
        if (this == obj) {
            return true;
        }
        boolean lastFieldEqual = false;
        if (obj == null || !(obj instanceof FloatValue)) {
            return false;
        }
        FloatValue other = (FloatValue) obj;
        // Only value differs between instances, so the result comes down to Dimension.isEqual on
        // this.value and other.value.
        if (Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(0.0f, 0.0f) && Dimension.isEqual(this.value, other.value)) {
            fieldsEqual = true;
        } else {
            fieldsEqual = false;
        }
        if (Dimension.isEqual(0.0f, 0.0f)) {
            lastFieldEqual = true;
        }
        if (fieldsEqual) {
            return lastFieldEqual;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) + HashUtils.mix(this.value, HashUtils.mix(0.0f, HashUtils.mix(0.0f, Float.hashCode(0.0f) * 31, 31), 31), 31);
    }
}
