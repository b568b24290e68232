package unnamed;

// A line-height style: where the line's extra height goes (0 top to 1 bottom) and which outer
// edges are trimmed.
public final class LineHeightStyle {
    public final float alignment;
    public final int trim;

    public LineHeightStyle(float alignment, int trim) {
        this.alignment = alignment;
        this.trim = trim;
    }
}
