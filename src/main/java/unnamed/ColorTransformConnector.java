/*
 * Converts a packed color long from a source RGB space to a destination RGB space. Each channel is
 * decoded with the source EOTF, multiplied by one combined 3x3 matrix and re-encoded with the
 * destination OETF, while alpha passes through unchanged. The matrix is built once in the
 * constructor. When the white points differ, each side is first adapted to the D50 white point
 * through the Bradford adaptation.
 */
package unnamed;

/** Converts colors between two RGB color spaces through a precomputed 3x3 matrix. */
public final class ColorTransformConnector extends ColorTransform {
    public final RgbColorSpace source;
    public final RgbColorSpace destination;
    public final float[] transform;

    public ColorTransformConnector(RgbColorSpace sourceSpace, RgbColorSpace destinationSpace) {
        super(destinationSpace, sourceSpace, destinationSpace, null);
        source = sourceSpace;
        destination = destinationSpace;
        float[] adaptation = LayoutUtils.BradfordAdapter.value;
        Chromaticity sourceWhite = sourceSpace.whitePoint;
        float[] sourceTransform = sourceSpace.transform;
        Chromaticity destWhite = destinationSpace.whitePoint;
        float[] destInverse = destinationSpace.inverseTransform;
        float[] matrix;
        // With matching white points no adaptation is needed, so the matrix is the destination
        // inverse times the source transform.
        if (ColorMath.sameWhitePoint(sourceWhite, destWhite)) {
            matrix = ColorMath.multiply3x3(destInverse, sourceTransform);
        } else {
            float[] sourceXyz = sourceWhite.toXyz();
            float[] destXyz = destWhite.toXyz();
            Chromaticity d50 = LayoutUtils.D50WhitePoint;
            // A source already at D50 keeps its own transform; otherwise it is prefixed by an
            // adaptation from its white point.
            float[] sourceToXyz = !ColorMath.sameWhitePoint(sourceWhite, d50)
                    ? ColorMath.multiply3x3(ColorMath.chromaticAdaptation(adaptation, sourceXyz, new float[]{0.964212f, 1.0f, 0.825188f}), sourceTransform)
                    : sourceTransform;
            // The destination side adapts and then inverts its forward transform, unless it is
            // already at D50, in which case its stored inverse is used.
            matrix = ColorMath.multiply3x3(!ColorMath.sameWhitePoint(destWhite, d50)
                    ? ColorMath.invert3x3(ColorMath.multiply3x3(ColorMath.chromaticAdaptation(adaptation, destXyz, new float[]{0.964212f, 1.0f, 0.825188f}), destinationSpace.transform))
                    : destInverse, sourceToXyz);
        }
        this.transform = matrix;
    }

    @Override
    public final long convert(long j) {
        float red = ColorBits.red(j);
        float green = ColorBits.green(j);
        float blue = ColorBits.blue(j);
        // Alpha is read but never linearized or transformed.
        float alpha = ColorBits.alpha(j);
        TransferFunction eotf = source.eotf;
        float linearRed = (float) eotf.apply(red);
        float linearGreen = (float) eotf.apply(green);
        float linearBlue = (float) eotf.apply(blue);
        float[] transform = this.transform;
        // The matrix is read column-major, so entries 0, 1 and 2 form the first column. For
        // example, the identity {1,0,0,0,1,0,0,0,1} leaves the linear values unchanged.
        float outRed = (transform[0] * linearRed) + (transform[3] * linearGreen) + (transform[6] * linearBlue);
        float outGreen = (transform[1] * linearRed) + (transform[4] * linearGreen) + (transform[7] * linearBlue);
        float outBlue = (transform[2] * linearRed) + (transform[5] * linearGreen) + (transform[8] * linearBlue);
        RgbColorSpace destinationSpace = this.destination;
        TransferFunction oetf = destinationSpace.oetf;
        // Each channel is re-encoded with the destination's OETF before it is packed for the
        // destination space.
        return LayoutUtils.packColorLong((float) oetf.apply(outRed), (float) oetf.apply(outGreen), (float) oetf.apply(outBlue), alpha, destinationSpace);
    }
}
