/*
 * A progression whose toString omits the step. EMPTY runs from 1 to 0 with step 1, so iterating it
 * yields nothing.
 */
package unnamed;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
