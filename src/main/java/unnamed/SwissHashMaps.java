package unnamed;

public abstract class SwissHashMaps {

    /**
     * Single shared empty map, created once at class load with capacity 0.
     */
    public static final SwissHashMap EMPTY = new SwissHashMap(0);
}
