package unnamed;

public final class ColorLocals {
    // Opaque black in sRGB until a surface provides its content color.
    public static final ProvidableLocal LocalContentColor = new ProvidableLocal(new ColorLong(0xFF00000000000000L));
}
