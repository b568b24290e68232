package unnamed;

/** Converts colors between two RGB color spaces through a precomputed 3x3 matrix. */
public final class ColorTransformConnector extends ColorTransform {
    public final RgbColorSpace source;
    public final RgbColorSpace destination;
    public final float[] transform;

    public ColorTransformConnector(RgbColorSpace rgbColorSpace, RgbColorSpace colorSpace2) {
        super(colorSpace2, rgbColorSpace, colorSpace2, null);
        source = rgbColorSpace;
        destination = colorSpace2;
        // The shared adaptation matrix is used for both sides when their white points differ.
        float[] adaptation = LayoutUtils.BradfordAdapter.value;
        Chromaticity sourceWhite = rgbColorSpace.whitePoint;
        float[] sourceTransform = rgbColorSpace.transform;
        Chromaticity destWhite = colorSpace2.whitePoint;
        float[] destInverse = colorSpace2.inverseTransform;
        float[] matrix;
        // With the same white point the matrix goes from source RGB to XYZ and back out through
        // the destination inverse.
        if (ColorMath.sameWhitePoint(sourceWhite, destWhite)) {
            matrix = ColorMath.multiply3x3(destInverse, sourceTransform);
        } else {
            // Each side not already at the D50 white point is adapted with chromaticAdaptation
            // before combining. A side already at D50 keeps its matrix unchanged.
            float[] sourceXyz = sourceWhite.toXyz();
            float[] destXyz = destWhite.toXyz();
            Chromaticity d50 = LayoutUtils.D50WhitePoint;
            float[] sourceToXyz = !ColorMath.sameWhitePoint(sourceWhite, d50)
                    ? ColorMath.multiply3x3(ColorMath.chromaticAdaptation(adaptation, sourceXyz, new float[]{0.964212f, 1.0f, 0.825188f}), sourceTransform)
                    : sourceTransform;
            // The destination side is inverted after adaptation because the final step maps XYZ
            // back to destination RGB.
            matrix = ColorMath.multiply3x3(!ColorMath.sameWhitePoint(destWhite, d50)
                    ? ColorMath.invert3x3(ColorMath.multiply3x3(ColorMath.chromaticAdaptation(adaptation, destXyz, new float[]{0.964212f, 1.0f, 0.825188f}), colorSpace2.transform))
                    : destInverse, sourceToXyz);
        }
        this.transform = matrix;
    }

    @Override
    public final long convert(long j) {
        float red = ColorBits.red(j);
        float green = ColorBits.green(j);
        float blue = ColorBits.blue(j);
        float alpha = ColorBits.alpha(j);
        TransferFunction eotf = source.eotf;
        // Channels are linearized with the source EOTF before the matrix and re-encoded with the
        // destination OETF after it. Alpha passes through unchanged.
        float f3 = (float) eotf.apply(red);
        float f4 = (float) eotf.apply(green);
        float f5 = (float) eotf.apply(blue);
        float[] transform = this.transform;
        // The matrix is column-major, so indices 0, 3 and 6 form the first output row.
        float f6 = (transform[0] * f3) + (transform[3] * f4) + (transform[6] * f5);
        float f7 = (transform[1] * f3) + (transform[4] * f4) + (transform[7] * f5);
        float f8 = (transform[2] * f3) + (transform[5] * f4) + (transform[8] * f5);
        RgbColorSpace colorSpace2 = this.destination;
        TransferFunction oetf = colorSpace2.oetf;
        return LayoutUtils.packColorLong((float) oetf.apply(f6), (float) oetf.apply(f7), (float) oetf.apply(f8), alpha, colorSpace2);
    }
}
