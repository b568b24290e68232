package unnamed;

public final class LongConverter extends ColorTransform {

    public LongConverter(Timeline first, Timeline second, int mode) {
        super(first, second, mode);
    }

    @Override
    public final long convert(long value) {
        return value;
    }
}
