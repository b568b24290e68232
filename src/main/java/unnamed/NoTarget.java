/*
 * The single shared TouchTarget of this type; the private constructor allows no other instance.
 */
package unnamed;

public final class NoTarget extends TouchTarget {
    public static final NoTarget INSTANCE = new NoTarget();

    private NoTarget() {
    }
}
