package unnamed;

// How text moves when animated: its linearity and whether glyphs sit on subpixel positions.
public final class t71 {
    public final int linearity;
    public final boolean subpixelTextPositioning;

    public t71(int linearity, boolean subpixelTextPositioning) {
        this.linearity = linearity;
        this.subpixelTextPositioning = subpixelTextPositioning;
    }
}
