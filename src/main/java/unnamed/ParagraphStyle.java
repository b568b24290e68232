package unnamed;

/**
 * Immutable. equals and hashCode cover all nine fields.
 */
public final class ParagraphStyle implements TextStyleBase {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final i71 textIndent;
    public final PlatformStyle platformStyle;
    public final o90 lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final t71 textMotion;

    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, i71 textIndent, PlatformStyle platformStyle, o90 lineHeightStyle, int lineBreak, int hyphens, t71 textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        c81[] types = b81.b;
        boolean isUnspecified = b81.a(lineHeight, b81.c);
        // Unless lineHeight equals b81.c, any b81.c(lineHeight) that is not >= 0 is reported, NaN
        // included, because NaN >= 0 is false.
        if(!isUnspecified && b81.c(lineHeight) >= 0.0f ^ true) {
            Failures.fail("lineHeight can\'t be negative (" + b81.c(lineHeight) + ')');
        }

        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
    }

    /**
     * A null other returns this unchanged. Otherwise ParagraphStyleMerge decides how each of
     * other's fields is combined with this one's.
     */
    public final ParagraphStyle merge(ParagraphStyle other) {
        if(other == null) {
            return this;
        }
        return ParagraphStyleMerge.merge(this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent, other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion);
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // lineHeight is compared through b81.a rather than ==.
        if(!(other instanceof ParagraphStyle) || this.textAlign != ((ParagraphStyle)other).textAlign || this.textDirection != ((ParagraphStyle)other).textDirection || !b81.a(this.lineHeight, ((ParagraphStyle)other).lineHeight) || !Equality.areEqual(this.textIndent, ((ParagraphStyle)other).textIndent) || !Equality.areEqual(this.platformStyle, ((ParagraphStyle)other).platformStyle) || !Equality.areEqual(this.lineHeightStyle, ((ParagraphStyle)other).lineHeightStyle) || this.lineBreak != ((ParagraphStyle)other).lineBreak || this.hyphens != ((ParagraphStyle)other).hyphens) {
            return false;
        }
        if(!Equality.areEqual(this.textMotion, ((ParagraphStyle)other).textMotion)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 at each step, and null object fields count as 0. textMotion is added
        // last without a multiply.
        int result = Integer.hashCode(this.textAlign) * 0x1F;
        result = HashUtils.hashCombine(this.textDirection, result, 0x1F);
        c81[] types = b81.b;
        result = HashUtils.hashCombineLong(result, 0x1F, this.lineHeight);
        result = (result + (this.textIndent == null ? 0 : this.textIndent.hashCode())) * 0x1F;
        result = (result + (this.platformStyle == null ? 0 : this.platformStyle.hashCode())) * 0x1F;
        result = (result + (this.lineHeightStyle == null ? 0 : this.lineHeightStyle.hashCode())) * 0x1F;
        result = HashUtils.hashCombine(this.lineBreak, result, 0x1F);
        result = HashUtils.hashCombine(this.hyphens, result, 0x1F);
        return result + (this.textMotion == null ? 0 : this.textMotion.hashCode());
    }

    @Override
    public String toString() {
        // The int fields are shown through their formatters, not as raw numbers.
        String alignText = a71.a(this.textAlign);
        String directionText = f71.a(this.textDirection);
        String lineHeightText = b81.d(this.lineHeight);
        String lineBreakText = j90.a(this.lineBreak);
        String hyphensText = c20.a(this.hyphens);
        StringBuilder builder = new StringBuilder();
        builder.append("ParagraphStyle(textAlign=");
        builder.append(alignText);
        builder.append(", textDirection=");
        builder.append(directionText);
        builder.append(", lineHeight=");
        builder.append(lineHeightText);
        builder.append(", textIndent=");
        builder.append(this.textIndent);
        builder.append(", platformStyle=");
        builder.append(this.platformStyle);
        builder.append(", lineHeightStyle=");
        builder.append(this.lineHeightStyle);
        builder.append(", lineBreak=");
        builder.append(lineBreakText);
        builder.append(", hyphens=");
        builder.append(hyphensText);
        builder.append(", textMotion=");
        builder.append(this.textMotion);
        builder.append(")");
        return builder.toString();
    }
}
