package unnamed;

public final class IntArrayConstants {
    public static final int[] EMPTY_INTS = new int[0];

    private IntArrayConstants() {
    }
}
