package unnamed;

public final class ColorLong {
    public final long color;

    public ColorLong(long color) {
        this.color = color;
    }

    // The low 6 bits of a packed color name its space; sRGB colors keep them 0.
    public static long convert(long color, ColorSpace destination) {
        ColorSpace source = ColorSpaces.get((int) (color & 0x3fL));
        if (source == destination) {
            return color;
        }
        return new ColorTransformConnector((RgbColorSpace) source, (RgbColorSpace) destination).convert(color);
    }
}
