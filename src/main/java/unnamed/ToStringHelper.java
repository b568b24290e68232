package unnamed;

public final class ToStringHelper {
    // Function objects print as their function type, e.g. "Function2"; others as their class.
    public static String toStringOf(Object o) {
        return o instanceof ValueProvider ? "Function" + ((ValueProvider) o).getValue() : o.getClass().getName();
    }
}
