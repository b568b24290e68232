package unnamed;

public final class DimensionLocals {
    // The absolute elevation of the enclosing surfaces.
    public static final ProvidableLocal LocalDimension = new ProvidableLocal(new Dimension(0.0F));
}
