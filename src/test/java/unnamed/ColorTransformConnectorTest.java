/*
 * Checks that a connector between two RGB spaces multiplies by a matrix built from the source's
 * RGB-to-XYZ matrix and the target's inverse. The packed result carries the target space's id in
 * its low six bits. Converting back to sRGB restores the exact 8-bit color. sRGB inputs hold ARGB
 * in the top 32 bits with zero low bits, as the round trips back show. The second test also covers
 * a white-point change, from the D65 of sRGB to the D50 of ProPhoto.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorTransformConnectorTest {
    // Linear ProPhoto RGB: a D50 space, column-major RGB to XYZ.
    private static final RgbColorSpace PRO_PHOTO = new RgbColorSpace(9, 0f, 1f, LayoutUtils.D50WhitePoint,
            new float[]{0.7976749f, 0.2880402f, 0f, 0.1351917f, 0.7118741f, 0f, 0.0313534f, 0.0000857f, 0.82521f},
            x -> x, x -> x);

    private static void assertChannels(float r, float g, float b, float a, long color, float delta) {
        assertEquals(r, ColorBits.red(color), delta);
        assertEquals(g, ColorBits.green(color), delta);
        assertEquals(b, ColorBits.blue(color), delta);
        assertEquals(a, ColorBits.alpha(color), delta);
    }

    @Test
    public void convertsSrgbToDisplayP3AndBack() {
        RgbColorSpace srgb = ColorSpaces.Rgb;
        RgbColorSpace p3 = ColorSpaces.DisplayP3;
        ColorTransformConnector toP3 = new ColorTransformConnector(srgb, p3);
        // The connector's transform must equal exactly the target inverse times the source
        // transform, with zero tolerance.
        assertArrayEquals(ColorMath.multiply3x3(p3.inverseTransform, srgb.transform), toP3.transform, 0f);

        long red = toP3.convert(0xFFFF000000000000L);
        // The low six bits hold the color space id, 7 for Display P3 here.
        assertEquals(7L, red & 0x3F);
        assertChannels(0.9175f, 0.2003f, 0.1386f, 1f, red, 2e-3f);
        assertChannels(1f, 1f, 1f, 1f, toP3.convert(0xFFFFFFFF00000000L), 2e-3f);

        long back = new ColorTransformConnector(p3, srgb).convert(red);
        assertEquals(0L, back & 0x3F);
        // Back in sRGB the id bits are 0 and the top 32 bits are the original opaque pure red.
        assertEquals(0xFFFF0000L, back >>> 32);
    }

    @Test
    public void adaptsBetweenWhitePoints() {
        RgbColorSpace srgb = ColorSpaces.Rgb;
        ColorTransformConnector toProPhoto = new ColorTransformConnector(srgb, PRO_PHOTO);
        // White stays white across the D65 to D50 adaptation, in both directions.
        assertChannels(1f, 1f, 1f, 1f, toProPhoto.convert(0xFFFFFFFF00000000L), 2e-3f);
        long red = toProPhoto.convert(0x80FF000000000000L);
        // 9 is the id PRO_PHOTO was built with, so the result is tagged with the target space.
        assertEquals(9L, red & 0x3F);
        // Alpha 0x80 survives the conversion as 128 / 255.
        assertEquals(128 / 255f, ColorBits.alpha(red), 2e-3f);
        long back = new ColorTransformConnector(PRO_PHOTO, srgb).convert(red);
        assertEquals(0x80FF0000L, back >>> 32);
    }
}
