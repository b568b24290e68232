package unnamed;

public abstract class EnumCompanion {
    // "viewport" is VIEWPORT; anything else, a missing value included, is DOCUMENT.
    public static CoordinateSpace coordinateSpaceOf(String name) {
        return "viewport".equals(name) ? CoordinateSpace.VIEWPORT : CoordinateSpace.DOCUMENT;
    }
}
