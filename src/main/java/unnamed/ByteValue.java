package unnamed;

import java.io.Serializable;

public abstract class ByteValue implements ValueProvider, Serializable {

    /**
     * The seed is truncated to a byte, so 300 stores 44 and 200 reads back as -56.
     */
    public final byte value;

    public ByteValue(int seed) {
        value = (byte) seed;
    }

    @Override
    public final int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return ToStringHelper.toStringOf(this);
    }
}
