/*
 * Value class for display density and font scale, with value-based equality. equals compares both
 * floats through Float.compare, so NaN equals NaN and 0.0 differs from -0.0. hashCode mixes the
 * same two values, which keeps it consistent with equals when instances serve as map keys.
 */
package unnamed;

// Screen density (pixels per dp) and font scale, as the UI toolkit passes them.
public final class Density {
    public final float density;
    public final float fontScale;

    public Density(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Density)) {
            return false;
        }
        Density other = (Density) o;
        return Float.compare(density, other.density) == 0 && Float.compare(fontScale, other.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(density) * 31 + Float.hashCode(fontScale);
    }

    @Override
    public final String toString() {
        return "DensityImpl(density=" + density + ", fontScale=" + fontScale + ")";
    }
}
