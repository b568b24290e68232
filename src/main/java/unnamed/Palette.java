package unnamed;

public final class Palette {
    // Spring of the shape animation: damping ratio 0.9, stiffness 1400.
    public static final FloatOffset chroma = new FloatOffset(0.9F, 1400.0F, null);
}
