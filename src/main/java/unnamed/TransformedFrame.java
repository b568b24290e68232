package unnamed;

// An island's frame on screen, with the transform that maps its content size into it.
public final class TransformedFrame {
    public final Bounds bounds;
    public final Interpolator transform;
    public final float width;
    public final float height;
    public final CornerRadii radii;

    public TransformedFrame(Bounds bounds, Interpolator transform, float width, float height, CornerRadii radii) {
        this.bounds = bounds;
        this.transform = transform;
        this.width = width;
        this.height = height;
        this.radii = radii;
    }
}
