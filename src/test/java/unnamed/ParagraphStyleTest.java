/*
 * Tests how ParagraphStyle merges and how it checks lineHeight. Integer.MIN_VALUE and
 * TextUnit.UNSPECIFIED mark unset int and length fields, and merge takes each field the other
 * style sets while keeping the rest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ParagraphStyleTest {
    /**
     * Puts a 1 in the high word and the float's raw bits in the low word; for example, sp(20f) is
     * 1L << 32 | 0x41A00000.
     */
    private static long sp(float value) {
        return 1L << 32 | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    private static ParagraphStyle style(int textAlign, long lineHeight, TextIndent indent) {
        return new ParagraphStyle(textAlign, 1, lineHeight, indent, null, null, 0, Integer.MIN_VALUE, null);
    }

    @Test
    public void mergeTakesTheOtherStylesSpecifiedFields() {
        ParagraphStyle base = style(3, sp(20f), new TextIndent(sp(4f), sp(0f)));
        // Merging null or a style with no fields set returns the same instance.
        assertSame(base, base.merge(null));
        assertSame(base, base.merge(style(Integer.MIN_VALUE, TextUnit.UNSPECIFIED, null)));

        ParagraphStyle merged = base.merge(new ParagraphStyle(Integer.MIN_VALUE, 2, TextUnit.UNSPECIFIED, null, null, null, 0x10101, 2, null));
        assertEquals(3, merged.textAlign);
        assertEquals(2, merged.textDirection);
        assertEquals(sp(20f), merged.lineHeight);
        assertEquals(base.textIndent, merged.textIndent);
        assertEquals(0x10101, merged.lineBreak);
        assertEquals(2, merged.hyphens);
    }

    @Test
    public void negativeOrNaNLineHeightIsRejected() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> style(1, sp(-1f), null));
        assertEquals("lineHeight can't be negative (-1.0)", e.getMessage());
        // NaN is refused as well, while zero and UNSPECIFIED are accepted.
        assertThrows(IllegalArgumentException.class, () -> style(1, sp(Float.NaN), null));
        assertEquals(TextUnit.UNSPECIFIED, style(1, TextUnit.UNSPECIFIED, null).lineHeight);
        assertEquals(0f, TextUnit.valueOf(style(1, sp(0f), null).lineHeight), 0f);
    }
}
