/*
 * Fixed constants: one FlagType for each single-bit mask from 1 to 128, and one ComboKey with no
 * mask whose toString gives its name.
 */
package unnamed;

// The insets kinds by WindowInsetsCompat.Type mask; unmasked (the display's waterfall edges) has
// no type mask.
public abstract class FlagDefinitions {
    /**
     * Each mask is a distinct single bit, so no two kinds share a bit; FlagType does not override
     * equals, so the constants compare by identity.
     */
    public static final FlagType mask1 = new FlagType(1, "statusBars");
    public static final FlagType mask2 = new FlagType(2, "navigationBars");
    public static final FlagType mask4 = new FlagType(4, "captionBar");
    public static final FlagType mask8 = new FlagType(8, "ime");
    public static final FlagType mask16 = new FlagType(16, "systemGestures");
    public static final FlagType mask32 = new FlagType(32, "mandatorySystemGestures");
    public static final FlagType mask64 = new FlagType(64, "tappableElement");
    public static final FlagType mask128 = new FlagType(128, "displayCutout");
    /**
     * The anonymous class only overrides toString, so this key equals nothing but itself.
     */
    public static final ComboKey unmasked = new ComboKey() {
        @Override
        public String toString() {
            return "waterfall";
        }
    };
}
