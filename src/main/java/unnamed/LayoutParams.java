package unnamed;

// The arguments of the op being applied: a window onto the buffer's argument stacks.
public final class LayoutParams {
    public final OperationBuffer buffer;
    public int intBase;
    public int objectBase;

    public LayoutParams(OperationBuffer buffer) {
        this.buffer = buffer;
    }

    public final Object get(int index) {
        return buffer.objectArgs[objectBase + index];
    }

    public final int getInt(int index) {
        return buffer.intArgs[intBase + index];
    }
}
