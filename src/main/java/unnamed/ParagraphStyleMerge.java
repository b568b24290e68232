package unnamed;

public abstract class ParagraphStyleMerge {
    // Unspecified text align, direction and hyphens; line break uses 0.
    private static final int UNSPECIFIED = Integer.MIN_VALUE;

    // Each specified value given replaces the style's; an unspecified or null one keeps it. The
    // style itself comes back when nothing changes.
    public static ParagraphStyle merge(ParagraphStyle style, int textAlign, int textDirection, long lineHeight, TextIndent textIndent,
                                       PlatformStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        int align = textAlign != UNSPECIFIED ? textAlign : style.textAlign;
        int direction = textDirection != UNSPECIFIED ? textDirection : style.textDirection;
        long height = !TextUnit.areEqual(lineHeight, TextUnit.UNSPECIFIED) ? lineHeight : style.lineHeight;
        TextIndent indent = textIndent != null ? textIndent : style.textIndent;
        PlatformStyle platform = platformStyle != null ? platformStyle : style.platformStyle;
        LineHeightStyle heightStyle = lineHeightStyle != null ? lineHeightStyle : style.lineHeightStyle;
        int lineBreakValue = lineBreak != 0 ? lineBreak : style.lineBreak;
        int hyphensValue = hyphens != UNSPECIFIED ? hyphens : style.hyphens;
        TextMotion motion = textMotion != null ? textMotion : style.textMotion;
        ParagraphStyle merged = new ParagraphStyle(align, direction, height, indent, platform, heightStyle, lineBreakValue,
                hyphensValue, motion);
        return merged.equals(style) ? style : merged;
    }
}
