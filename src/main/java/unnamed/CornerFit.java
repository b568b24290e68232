package unnamed;

// Whether a corner looks right under the pushed-out outline: a rounded corner needs both of its
// sides in place, a square one needs at least one side pushed out.
public final class CornerFit {
    public static final CornerFit INSTANCE = new CornerFit();

    private CornerFit() {
    }

    public final Object fits(Object radius, Object sideA, Object sideB) {
        boolean pushed = ((Number) sideA).intValue() > 0 || ((Number) sideB).intValue() > 0;
        return ((Number) radius).floatValue() > 0.0F ? !pushed : pushed;
    }
}
