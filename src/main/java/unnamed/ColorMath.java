/*
 * Float helpers for moving colors between spaces: a tolerance test for white points, 3x3 products,
 * inversion by cofactors, and von Kries chromatic adaptation built from them. chromaticAdaptation
 * maps both white points into cone space, scales the cone matrix by their ratio, then multiplies
 * by the matrix's inverse to return to XYZ.
 */
package unnamed;

// 3x3 matrices here are column-major float[9].
public abstract class ColorMath {
    public static boolean sameWhitePoint(Chromaticity a, Chromaticity b) {
        // True for the same instance or for both coordinates within 0.001; for example (0.3127,
        // 0.3290) and (0.3128, 0.3291) count as one white point.
        return a == b || (Math.abs(a.x - b.x) < 1e-3f && Math.abs(a.y - b.y) < 1e-3f);
    }

    public static float[] multiply3x3(float[] lhs, float[] rhs) {
        float[] r = new float[9];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                // Entry (row, col) is row of lhs, read at row, 3+row and 6+row, dotted with column
                // col of rhs, read at col*3 to col*3+2, so r is lhs times rhs.
                r[col * 3 + row] = lhs[row] * rhs[col * 3] + lhs[3 + row] * rhs[col * 3 + 1] + lhs[6 + row] * rhs[col * 3 + 2];
            }
        }
        return r;
    }

    private static float[] multiplyVector(float[] m, float[] v) {
        return new float[]{
                m[0] * v[0] + m[3] * v[1] + m[6] * v[2],
                m[1] * v[0] + m[4] * v[1] + m[7] * v[2],
                m[2] * v[0] + m[5] * v[1] + m[8] * v[2]};
    }

    // The matrix that moves XYZ colors from the source white point to the destination one through
    // the cone response space of matrix (von Kries scaling).
    public static float[] chromaticAdaptation(float[] matrix, float[] srcXyz, float[] dstXyz) {
        float[] srcLms = multiplyVector(matrix, srcXyz);
        float[] dstLms = multiplyVector(matrix, dstXyz);
        float[] scaled = matrix.clone();
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                // Row r is scaled by dstLms[r]/srcLms[r], which makes scaled the diagonal ratio
                // matrix times matrix.
                scaled[col * 3 + row] *= dstLms[row] / srcLms[row];
            }
        }
        // The result is inverse(matrix) times diagonal times matrix.
        return multiply3x3(invert3x3(matrix), scaled);
    }

    public static float[] invert3x3(float[] m) {
        float a = m[0], b = m[3], c = m[6];
        float d = m[1], e = m[4], f = m[7];
        float g = m[2], h = m[5], i = m[8];
        float A = e * i - f * h;
        float B = f * g - d * i;
        float C = d * h - e * g;
        // Cofactor expansion along the first row; each column of the result holds one row's
        // cofactors divided by det.
        float det = a * A + b * B + c * C;
        return new float[]{
                A / det, B / det, C / det,
                (c * h - b * i) / det, (a * i - c * g) / det, (b * g - a * h) / det,
                (b * f - c * e) / det, (c * d - a * f) / det, (a * e - b * d) / det};
    }
}
