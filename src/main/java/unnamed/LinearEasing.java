/*
 * An identity timing function that returns each progress value unchanged, reached through one
 * shared instance.
 */
package unnamed;

public final class LinearEasing implements TimingFunction {
    public static final LinearEasing instance = new LinearEasing();

    /**
     * Being private, the constructor leaves instance as the only object.
     */
    private LinearEasing() {
    }

    @Override
    public final double apply(double progress) {
        return progress;
    }

    @Override
    public final String toString() {
        return "LinearEasing";
    }
}
