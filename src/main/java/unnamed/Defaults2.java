package unnamed;

// Class: Defaults2
//   Methods: <clinit>
//   Fields: ZERO
public abstract class Defaults2 {

    /**
     * Single shared instance, created once at class load with argument 0.
     */
    public static final IntToObjectMap ZERO;

    static {
        IntToObjectMap tmp = new IntToObjectMap(0);
        ZERO = tmp;
    }
}
