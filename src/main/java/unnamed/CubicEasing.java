/*
 * Eases animation progress along a cubic Bézier curve whose ends are pinned at (0, 0) and (1, 1).
 * apply inverts the x polynomial to find the curve parameter, then evaluates the y polynomial
 * there, both through curve. equals and hashCode compare the four control values with
 * Double.compare.
 */
package unnamed;

// CSS cubic-bezier(x1, y1, x2, y2) from (0, 0) to (1, 1).
public final class CubicEasing implements TimingFunction {
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;

    public CubicEasing(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * One coordinate in Bernstein form with end values 0 and 1; e.g. t = 0.5, p1 = 0.25, p2 = 0.75
     * gives 0.09375 + 0.28125 + 0.125 = 0.5.
     */
    private static double curve(double t, double p1, double p2) {
        double u = 1.0 - t;
        return 3.0 * u * u * t * p1 + 3.0 * u * t * t * p2 + t * t * t;
    }

    // Finds t with x(t) = progress by bisection (x is monotonic for x1, x2 in 0..1), then returns
    // y(t). Outside 0..1 the curve goes on along its end tangents.
    @Override
    public final double apply(double progress) {
        if (progress < 0.0) {
            // Start tangent from (0, 0) to the first control point, or to the second when x1 is 0;
            // if both lie on x = 0 the line is flat.
            double slope = x1 > 0.0 ? y1 / x1 : (x2 > 0.0 ? y2 / x2 : 0.0);
            return slope * progress;
        }
        if (progress > 1.0) {
            double slope = x2 < 1.0 ? (y2 - 1.0) / (x2 - 1.0) : (x1 < 1.0 ? (y1 - 1.0) / (x1 - 1.0) : 0.0);
            return 1.0 + slope * (progress - 1.0);
        }
        double lo = 0.0;
        double hi = 1.0;
        // The search starts at t = progress and halves the bracket up to 64 times, stopping once x
        // is within 1e-9.
        double t = progress;
        for (int i = 0; i < 64; i++) {
            double x = curve(t, x1, x2);
            if (Math.abs(x - progress) < 1e-9) {
                break;
            }
            if (x < progress) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2.0;
        }
        return curve(t, y1, y2);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CubicEasing)) {
            return false;
        }
        CubicEasing other = (CubicEasing) o;
        return Double.compare(x1, other.x1) == 0 && Double.compare(y1, other.y1) == 0 && Double.compare(x2, other.x2) == 0
                && Double.compare(y2, other.y2) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Double.hashCode(x1) * 31 + Double.hashCode(y1)) * 31 + Double.hashCode(x2)) * 31 + Double.hashCode(y2);
    }

    @Override
    public final String toString() {
        return "CubicEasing(x1=" + x1 + ", y1=" + y1 + ", x2=" + x2 + ", y2=" + y2 + ")";
    }
}
