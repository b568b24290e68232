package unnamed;

public final class StyleLocals {
    // Unspecified (16) until a style provides a primary color.
    public static final ProvidableLocal PRIMARY = new ProvidableLocal(new ColorLong(16L));
}
