/*
 * Maps an integer text-align code to a readable name. Codes 1 to 6 and the unspecified marker each
 * have a name.
 */
package unnamed;

// Names the TextAlign values; Integer.MIN_VALUE is unspecified.
public abstract class TextAlign {
    public static String toString(int value) {
        switch (value) {
            case 1:
                return "Left";
            case 2:
                return "Right";
            case 3:
                return "Center";
            case 4:
                return "Justify";
            case 5:
                return "Start";
            case 6:
                return "End";
            case Integer.MIN_VALUE:
                return "Unspecified";
            // Any other code, such as 0 or 7, prints as Invalid rather than throwing.
            default:
                return "Invalid";
        }
    }
}
