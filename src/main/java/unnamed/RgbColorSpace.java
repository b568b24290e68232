/*
 * A color space given by a white point, an RGB-to-XYZ matrix with its inverse, and two transfer
 * functions. The id and the value range go to the base class.
 */
package unnamed;

public final class RgbColorSpace extends ColorSpace {
    public final Chromaticity whitePoint;
    // RGB to XYZ, column-major, and its inverse.
    public final float[] transform;
    public final float[] inverseTransform;
    public final TransferFunction eotf;
    public final TransferFunction oetf;

    public RgbColorSpace(int id, float minValue, float maxValue, Chromaticity whitePoint, float[] transform,
                         TransferFunction eotf, TransferFunction oetf) {
        super(id, minValue, maxValue);
        this.whitePoint = whitePoint;
        this.transform = transform;
        // The inverse is computed once, here, from the transform passed in, which must therefore
        // hold an invertible 3x3 matrix.
        this.inverseTransform = ColorMath.invert3x3(transform);
        this.eotf = eotf;
        this.oetf = oetf;
    }
}
