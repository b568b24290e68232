/*
 * Holds the immutable includeFontPadding flag of a paragraph style.
 */
package unnamed;

// The platform's paragraph options.
public final class PlatformStyle {
    public final boolean includeFontPadding;

    public PlatformStyle(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }
}
