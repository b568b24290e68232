/*
 * Value type for a color with a float alpha and int red, green and blue, compared by value.
 */
package unnamed;

public final class RgbaColor {
    public final float alpha;
    public final int red;
    public final int green;
    public final int blue;

    public RgbaColor(float alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RgbaColor)) {
            return false;
        }
        RgbaColor other = (RgbaColor) o;
        // Float.compare makes a NaN alpha equal to itself and tells 0.0 from -0.0, which keeps
        // equals consistent with hashCode.
        return Float.compare(alpha, other.alpha) == 0 && red == other.red && green == other.green && blue == other.blue;
    }

    @Override
    public final int hashCode() {
        // For example, with alpha hash h and channels 1, 2, 3 this gives ((h*31+1)*31+2)*31+3.
        return ((Float.hashCode(alpha) * 31 + red) * 31 + green) * 31 + blue;
    }
}
