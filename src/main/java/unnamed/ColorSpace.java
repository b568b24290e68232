package unnamed;

public abstract class ColorSpace {
    public final int id;
    public final float minValue;
    public final float maxValue;

    public ColorSpace(int id, float minValue, float maxValue) {
        this.id = id;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    // Id 0 is reserved for sRGB: its packed colors keep zero low bits.
    public boolean isSrgb() {
        return this.id == 0;
    }

    public float getMinValue(int component) {
        return this.minValue;
    }

    public float getMaxValue(int component) {
        return this.maxValue;
    }
}
