package unnamed;

// Converts packed colors from source to destination.
public class ColorTransform {
    public final ColorSpace source;
    public final ColorSpace destination;

    public ColorTransform(ColorSpace source, ColorSpace destination, int renderIntent) {
        this.source = source;
        this.destination = destination;
    }

    // For connectors that keep their own matrix, destination first; only the two spaces are kept.
    public ColorTransform(ColorSpace destination, ColorSpace source, ColorSpace transformDestination, float[] transform) {
        this.source = source;
        this.destination = destination;
    }

    public long convert(long color) {
        return ColorLong.convert(color, destination);
    }
}
