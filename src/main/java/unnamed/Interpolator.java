package unnamed;

// A 2-D affine transform [a c e; b d f]: x' = a*x + c*y + e, y' = b*x + d*y + f. The perspective
// terms are kept for Matrix export and are always 0 here.
public final class Interpolator {
    public static final Interpolator IDENTITY = new Interpolator(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 240);

    public final float a;
    public final float b;
    public final float c;
    public final float d;
    public final float e;
    public final float f;
    public final float persp0;
    public final float persp1;

    // Bits 16 and 32 of defaultsMask take 0 for e and f; the perspective terms are always 0.
    public Interpolator(float a, float b, float c, float d, float e, float f, int defaultsMask) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = (defaultsMask & 16) != 0 ? 0.0F : e;
        this.f = (defaultsMask & 32) != 0 ? 0.0F : f;
        this.persp0 = 0.0F;
        this.persp1 = 0.0F;
    }

    // Null when the transform is singular.
    public final Interpolator invert() {
        float det = a * d - b * c;
        if (det == 0.0F) {
            return null;
        }
        float ia = d / det;
        float ib = -b / det;
        float ic = -c / det;
        float id = a / det;
        return new Interpolator(ia, ib, ic, id, -(ia * e + ic * f), -(ib * e + id * f), 0);
    }

    public final float mapX(float x, float y) {
        return a * x + c * y + e;
    }

    public final float mapY(float x, float y) {
        return b * x + d * y + f;
    }

    // The vector (x, y) through the linear part only.
    public final float displacementX(float x, float y) {
        return a * x + c * y;
    }

    public final float displacementY(float x, float y) {
        return b * x + d * y;
    }

    // this after m: m is applied to a point first.
    public final Interpolator multiply(Interpolator m) {
        return new Interpolator(a * m.a + c * m.b, b * m.a + d * m.b, a * m.c + c * m.d, b * m.c + d * m.d,
                a * m.e + c * m.f + e, b * m.e + d * m.f + f, 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Interpolator)) {
            return false;
        }
        Interpolator other = (Interpolator) o;
        return Float.compare(a, other.a) == 0 && Float.compare(b, other.b) == 0 && Float.compare(c, other.c) == 0
                && Float.compare(d, other.d) == 0 && Float.compare(e, other.e) == 0 && Float.compare(f, other.f) == 0
                && Float.compare(persp0, other.persp0) == 0 && Float.compare(persp1, other.persp1) == 0;
    }

    @Override
    public final int hashCode() {
        int h = HashUtils.mix(b, Float.hashCode(a) * 31, 31);
        h = HashUtils.mix(c, h, 31);
        h = HashUtils.mix(d, h, 31);
        h = HashUtils.mix(e, h, 31);
        h = HashUtils.mix(f, h, 31);
        h = HashUtils.mix(persp0, h, 31);
        return h + Float.hashCode(persp1);
    }

    @Override
    public final String toString() {
        return "NITransform(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + ")";
    }
}
