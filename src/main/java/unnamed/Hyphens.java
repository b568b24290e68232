/*
 * Turns a Hyphens int into its display name.
 */
package unnamed;

// Names the Hyphens values; Integer.MIN_VALUE is unspecified.
public abstract class Hyphens {
    public static String toString(int value) {
        switch (value) {
            case 1:
                return "None";
            case 2:
                return "Auto";
            case Integer.MIN_VALUE:
                return "Unspecified";
            // Any other value, such as 0 or 3, prints as Invalid.
            default:
                return "Invalid";
        }
    }
}
