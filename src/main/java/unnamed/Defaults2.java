package unnamed;

// Class: Defaults2
//   Methods: <clinit>
//   Fields: ZERO
public abstract class Defaults2 {

    /**
     * Single shared instance, created once at class load with argument 0.
     */
    public static final SwissHashMap ZERO;

    static {
        SwissHashMap tmp = new SwissHashMap(0);
        ZERO = tmp;
    }
}
