package unnamed;

public abstract class ParagraphStyleMerge {
    // Unspecified text align, direction and hyphens; line break uses 0.
    private static final int UNSPECIFIED = Integer.MIN_VALUE;

    // Each specified value given replaces the style's; an unspecified or null one keeps it. The
    // style itself comes back when nothing changes.
    public static ParagraphStyle merge(ParagraphStyle style, int textAlign, int textDirection, long lineHeight, i71 textIndent,
                                       PlatformStyle platformStyle, o90 lineHeightStyle, int lineBreak, int hyphens, t71 textMotion) {
        int align = textAlign != UNSPECIFIED ? textAlign : style.textAlign;
        int direction = textDirection != UNSPECIFIED ? textDirection : style.textDirection;
        long height = !b81.a(lineHeight, b81.c) ? lineHeight : style.lineHeight;
        i71 indent = textIndent != null ? textIndent : style.textIndent;
        PlatformStyle platform = platformStyle != null ? platformStyle : style.platformStyle;
        o90 heightStyle = lineHeightStyle != null ? lineHeightStyle : style.lineHeightStyle;
        int lineBreakValue = lineBreak != 0 ? lineBreak : style.lineBreak;
        int hyphensValue = hyphens != UNSPECIFIED ? hyphens : style.hyphens;
        t71 motion = textMotion != null ? textMotion : style.textMotion;
        ParagraphStyle merged = new ParagraphStyle(align, direction, height, indent, platform, heightStyle, lineBreakValue,
                hyphensValue, motion);
        return merged.equals(style) ? style : merged;
    }
}
