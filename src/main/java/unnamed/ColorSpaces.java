package unnamed;

public final class ColorSpaces {
    public static final RgbColorSpace Rgb;
    public static final RgbColorSpace DisplayP3;
    public static final ColorSpace SPACE_FIRST;
    public static final ColorSpace SPACE_SECOND;
    private static final ColorSpace[] BY_ID = new ColorSpace[64];

    static {
        // The sRGB curve, shared by Display P3.
        TransferFunction eotf = x -> x >= 0.04045 ? Math.pow((x + 0.055) / 1.055, 2.4) : x / 12.92;
        TransferFunction oetf = x -> x >= 0.0031308 ? 1.055 * Math.pow(x, 1.0 / 2.4) - 0.055 : x * 12.92;
        Rgb = new RgbColorSpace(0, 0.0F, 1.0F, LayoutUtils.D65WhitePoint,
                rgbToXyz(new float[]{0.64F, 0.33F, 0.3F, 0.6F, 0.15F, 0.06F}, LayoutUtils.D65WhitePoint), eotf, oetf);
        DisplayP3 = new RgbColorSpace(7, 0.0F, 1.0F, LayoutUtils.D65WhitePoint,
                rgbToXyz(new float[]{0.68F, 0.32F, 0.265F, 0.69F, 0.15F, 0.06F}, LayoutUtils.D65WhitePoint), eotf, oetf);
        SPACE_FIRST = Rgb;
        SPACE_SECOND = DisplayP3;
        BY_ID[0] = Rgb;
        BY_ID[7] = DisplayP3;
    }

    // RGB to XYZ, column-major, from the primaries' chromaticities (red x, y, green x, y, blue x, y):
    // each primary's XYZ at Y = 1, scaled so that RGB (1, 1, 1) maps to the white point.
    private static float[] rgbToXyz(float[] primaries, Chromaticity white) {
        float[] matrix = new float[9];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(new Chromaticity(primaries[2 * i], primaries[2 * i + 1]).toXyz(), 0, matrix, 3 * i, 3);
        }
        float[] inverse = ColorMath.invert3x3(matrix);
        float[] whiteXyz = white.toXyz();
        for (int i = 0; i < 3; i++) {
            float scale = inverse[i] * whiteXyz[0] + inverse[i + 3] * whiteXyz[1] + inverse[i + 6] * whiteXyz[2];
            for (int j = 0; j < 3; j++) {
                matrix[3 * i + j] *= scale;
            }
        }
        return matrix;
    }

    public static ColorSpace get(int id) {
        return BY_ID[id];
    }
}
