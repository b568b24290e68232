package unnamed;

// How text moves when animated: its linearity and whether glyphs sit on subpixel positions.
public final class t71 {
    public final int linearity;
    public final boolean subpixelTextPositioning;

    public t71(int linearity, boolean subpixelTextPositioning) {
        this.linearity = linearity;
        this.subpixelTextPositioning = subpixelTextPositioning;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t71 && ((t71) other).linearity == linearity
                && ((t71) other).subpixelTextPositioning == subpixelTextPositioning;
    }

    @Override
    public int hashCode() {
        return linearity * 31 + Boolean.hashCode(subpixelTextPositioning);
    }

    @Override
    public String toString() {
        return "TextMotion(linearity=" + linearity + ", subpixelTextPositioning=" + subpixelTextPositioning + ")";
    }
}
