/*
 * Holds a corner size in dp, with a shared 16 dp large size.
 */
package unnamed;

public final class CornerSize {
    public static final CornerSize CornerLarge = new CornerSize(16.0F);
    public final float dp;

    public CornerSize(float dp) {
        this.dp = dp;
    }
}
