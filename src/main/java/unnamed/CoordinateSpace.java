package unnamed;

// DOCUMENT frames scroll with the page; VIEWPORT frames are fixed to the screen.
public enum CoordinateSpace {
    DOCUMENT,
    VIEWPORT
}
