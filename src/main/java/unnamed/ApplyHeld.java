/*
 * Singleton ApplyResult with no data; the private constructor makes INSTANCE its only instance.
 */
package unnamed;

public final class ApplyHeld implements ApplyResult {
    public static final ApplyHeld INSTANCE = new ApplyHeld();

    private ApplyHeld() {
    }
}
