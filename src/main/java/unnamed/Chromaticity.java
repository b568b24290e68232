package unnamed;

public final class Chromaticity {
    public final float x;
    public final float y;

    public Chromaticity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // XYZ of the white point scaled to Y = 1.
    public final float[] toXyz() {
        return new float[]{this.x / this.y, 1.0F, (1.0F - this.x - this.y) / this.y};
    }
}
