/*
 * Singleton ApplyResult with no data; the private constructor makes INSTANCE its only instance.
 */
package unnamed;

public final class ApplyStale implements ApplyResult {
    public static final ApplyStale INSTANCE = new ApplyStale();

    private ApplyStale() {
    }
}
