/*
 * Singleton ApplyResult with no data; the private constructor makes INSTANCE its only instance.
 */
package unnamed;

public final class ApplyApplied implements ApplyResult {
    public static final ApplyApplied INSTANCE = new ApplyApplied();

    private ApplyApplied() {
    }
}
