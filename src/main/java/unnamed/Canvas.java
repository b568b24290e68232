package unnamed;

// The toolkit's canvas.
public final class Canvas {
}
