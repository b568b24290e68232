/*
 * Step timing function in the style of CSS steps(): it rounds progress down to one of a fixed
 * number of levels. The jump mode decides whether the first level, the last level, both or neither
 * are reached.
 */
package unnamed;

public final class Steps implements TimingFunction {
    public final int steps;
    public final String jump;

    public Steps(int steps, String jump) {
        this.steps = steps;
        this.jump = jump;
    }

    @Override
    public final double apply(double progress) {
        int stepCount;
        int baseSteps = this.steps;
        // Example: 4 steps at progress 0.6 give floor(2.4) = 2, so jump end returns 2/4 = 0.5 and
        // jump start returns 3/4 = 0.75.
        double val = Math.floor(((double) baseSteps) * progress);
        String jump = this.jump;
        if (jump.equals("start") || jump.equals("both")) {
            val += 1.0d;
        }
        // Clamps the level at 0 for non-negative progress.
        if (progress >= 0.0d && val < 0.0d) {
            val = 0.0d;
        }
        // Example: jump both with 4 steps divides by 5, so progress 0.6 gives 3/5 = 0.6.
        if (jump.equals("none")) {
            stepCount = baseSteps - 1;
        } else if (jump.equals("both")) {
            stepCount = baseSteps + 1;
        } else {
            stepCount = baseSteps;
        }
        // Progress up to 1 cannot go past the last level; jump start at progress 1 gives 5, capped
        // to 4, returning 1.
        if (progress <= 1.0d && val > ((double) stepCount)) {
            val = (double) stepCount;
        }
        return val / ((double) stepCount);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            return (o instanceof Steps) && this.steps == ((Steps) o).steps && this.jump.equals(((Steps) o).jump);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.jump.hashCode() + (Integer.hashCode(this.steps) * 31);
    }

    @Override
    public final String toString() {
        return "Steps(steps=" + this.steps + ", jump=" + this.jump + ')';
    }
}
