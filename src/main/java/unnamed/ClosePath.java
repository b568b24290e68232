/*
 * Stateless singleton; the private constructor makes INSTANCE its only instance.
 */
package unnamed;

public final class ClosePath {
    public static final ClosePath INSTANCE = new ClosePath();

    private ClosePath() {
    }
}
