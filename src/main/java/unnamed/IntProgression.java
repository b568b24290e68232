/*
 * An arithmetic run of ints from first towards last by step, iterated through
 * IntProgressionIterator. The constructor trims last to an element the walk actually lands on. The
 * iterator can then stop on exact equality with last. toString prints ascending and descending
 * runs in different forms.
 */
package unnamed;

import java.util.Iterator;

public class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    // last is moved back to the final element that first reaches in steps of step.
    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.step = step;
        if (step > 0) {
            // Example: first 1, last 9, step 3 gives mod(9,3)=0 and mod(1,3)=1, then mod(-1,3)=2,
            // so last becomes 7 (1, 4, 7). If first >= last, last is kept as is, so the run is
            // empty or has one element.
            this.last = first >= last ? last : last - mod(mod(last, step) - mod(first, step), step);
        } else {
            // Mirror case for a negative step: first 10, last 1, step -4 gives mod(10,4)=2 and
            // mod(1,4)=1, so last becomes 1+1=2 (10, 6, 2).
            this.last = first <= last ? last : last + mod(mod(first, -step) - mod(last, -step), -step);
        }
    }

    /**
     * Floored remainder, in 0..b-1 for positive b. For example, mod(-1, 3): -1 % 3 is -1, and
     * adding 3 gives 2.
     */
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public String toString() {
        // A descending run prints the magnitude of step, for example "10 downTo 2 step 4".
        return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
    }
}
