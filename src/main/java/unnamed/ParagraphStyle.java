/*
 * Holds immutable paragraph layout settings. The constructor rejects a lineHeight that is negative
 * or NaN, as long as it is specified. merge combines two styles through ParagraphStyleMerge.
 * equals, hashCode and toString cover the same nine fields, so equal styles hash alike and print
 * alike.
 */
package unnamed;

public final class ParagraphStyle implements TextStyleBase {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final TextIndent textIndent;
    public final PlatformStyle platformStyle;
    public final LineHeightStyle lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final TextMotion textMotion;

    /**
     * The int fields are stored as given. Only lineHeight is checked, and it is already assigned
     * when the check runs.
     */
    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        // Unless lineHeight is unspecified, any value that is not >= 0 is reported, NaN included,
        // because NaN >= 0 is false.
        if(!TextUnit.areEqual(lineHeight, TextUnit.UNSPECIFIED) && !(TextUnit.valueOf(lineHeight) >= 0.0f)) {
            // The message shows the value as TextUnit.valueOf reads it, for example "(-2.0)".
            Failures.fail("lineHeight can\'t be negative (" + TextUnit.valueOf(lineHeight) + ')');
        }

        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
    }

    public final ParagraphStyle merge(ParagraphStyle other) {
        // A null argument returns this same instance rather than a copy. How the two styles
        // combine is decided in ParagraphStyleMerge.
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

        // lineHeight is compared through TextUnit.areEqual rather than ==.
        if(!(other instanceof ParagraphStyle) || this.textAlign != ((ParagraphStyle)other).textAlign || this.textDirection != ((ParagraphStyle)other).textDirection || !TextUnit.areEqual(this.lineHeight, ((ParagraphStyle)other).lineHeight) || !Equality.areEqual(this.textIndent, ((ParagraphStyle)other).textIndent) || !Equality.areEqual(this.platformStyle, ((ParagraphStyle)other).platformStyle) || !Equality.areEqual(this.lineHeightStyle, ((ParagraphStyle)other).lineHeightStyle) || this.lineBreak != ((ParagraphStyle)other).lineBreak || this.hyphens != ((ParagraphStyle)other).hyphens) {
            return false;
        }
        // textMotion is checked after the other eight fields, with null-tolerant equality.
        if(!Equality.areEqual(this.textMotion, ((ParagraphStyle)other).textMotion)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step folds the next field into a running value with multiplier 0x1F (31), in the
        // same field order that equals uses.
        int result = Integer.hashCode(this.textAlign) * 0x1F;
        result = HashUtils.hashCombine(this.textDirection, result, 0x1F);
        result = HashUtils.hashCombineLong(result, 0x1F, this.lineHeight);
        // A null object field adds 0, the same as any field whose hash happens to be 0.
        result = (result + (this.textIndent == null ? 0 : this.textIndent.hashCode())) * 0x1F;
        result = (result + (this.platformStyle == null ? 0 : this.platformStyle.hashCode())) * 0x1F;
        result = (result + (this.lineHeightStyle == null ? 0 : this.lineHeightStyle.hashCode())) * 0x1F;
        result = HashUtils.hashCombine(this.lineBreak, result, 0x1F);
        result = HashUtils.hashCombine(this.hyphens, result, 0x1F);
        // The last field is added without a further multiply.
        return result + (this.textMotion == null ? 0 : this.textMotion.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ParagraphStyle(textAlign=");
        // The int and long codes are rendered by their own helper types rather than shown as raw
        // numbers.
        builder.append(TextAlign.toString(this.textAlign));
        builder.append(", textDirection=");
        builder.append(TextDirection.toString(this.textDirection));
        builder.append(", lineHeight=");
        builder.append(TextUnit.toString(this.lineHeight));
        builder.append(", textIndent=");
        builder.append(this.textIndent);
        builder.append(", platformStyle=");
        builder.append(this.platformStyle);
        builder.append(", lineHeightStyle=");
        builder.append(this.lineHeightStyle);
        builder.append(", lineBreak=");
        builder.append(LineBreak.toString(this.lineBreak));
        builder.append(", hyphens=");
        builder.append(Hyphens.toString(this.hyphens));
        builder.append(", textMotion=");
        builder.append(this.textMotion);
        builder.append(")");
        return builder.toString();
    }
}
