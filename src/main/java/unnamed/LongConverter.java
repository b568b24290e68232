/*
 * Identity color transform for longs: convert returns each value unchanged, whatever the spaces.
 */
package unnamed;

public final class LongConverter extends ColorTransform {

    public LongConverter(ColorSpace first, ColorSpace second, int mode) {
        super(first, second, mode);
    }

    @Override
    public final long convert(long value) {
        return value;
    }
}
