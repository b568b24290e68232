package unnamed;

public final class Sentinels {
    // The next link of a list node that was closed.
    public static final Object CLOSED = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
}
