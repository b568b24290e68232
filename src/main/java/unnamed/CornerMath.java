package unnamed;

public abstract class CornerMath {
    // A side whose two corners are both square is pushed out by the whole radius, so the rounded
    // corners of the outline at its ends lie outside the view.
    public static int segments(int steps, float cornerA, float cornerB) {
        return cornerA <= 0.0F && cornerB <= 0.0F ? steps : 0;
    }
}
