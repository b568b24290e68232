/*
 * Maps an integer text-direction code to a readable name. Codes 1 to 5 and the unspecified marker
 * each have a name.
 */
package unnamed;

// Names the TextDirection values; Integer.MIN_VALUE is unspecified.
public abstract class TextDirection {
    public static String toString(int value) {
        switch (value) {
            case 1:
                return "Ltr";
            case 2:
                return "Rtl";
            case 3:
                return "Content";
            case 4:
                return "ContentOrLtr";
            case 5:
                return "ContentOrRtl";
            case Integer.MIN_VALUE:
                return "Unspecified";
            // Any other code, such as 0 or 6, prints as Invalid rather than throwing.
            default:
                return "Invalid";
        }
    }
}
