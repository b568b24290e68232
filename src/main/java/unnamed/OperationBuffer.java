package unnamed;

import java.util.Arrays;

// Ops in order, with their int and object arguments packed in two parallel stacks.
public final class OperationBuffer {
    public BaseOperation[] opCodes = new BaseOperation[16];
    public int opCodesSize;
    public int[] intArgs = new int[16];
    public int intArgsSize;
    public Object[] objectArgs = new Object[16];
    public int objectArgsSize;

    // Reserves the op's argument slots on top; the caller fills them right after.
    public final void push(BaseOperation op) {
        if (opCodesSize == opCodes.length) {
            opCodes = Arrays.copyOf(opCodes, opCodesSize * 2);
        }
        opCodes[opCodesSize++] = op;
        intArgsSize += op.intCount;
        if (intArgsSize > intArgs.length) {
            intArgs = Arrays.copyOf(intArgs, Math.max(intArgs.length * 2, intArgsSize));
        }
        objectArgsSize += op.objectCount;
        if (objectArgsSize > objectArgs.length) {
            objectArgs = Arrays.copyOf(objectArgs, Math.max(objectArgs.length * 2, objectArgsSize));
        }
    }

    // Applies the ops in the order they were pushed, then empties the buffer.
    public final void executeAndClear(Applier applier, ExecutionScope slots, MeasureScope rememberManager, ItemProvider errorContext) {
        LayoutParams args = new LayoutParams(this);
        for (int i = 0; i < opCodesSize; i++) {
            BaseOperation op = opCodes[i];
            op.apply(args, applier, slots, rememberManager, errorContext);
            args.intBase += op.intCount;
            args.objectBase += op.objectCount;
        }
        Arrays.fill(objectArgs, 0, objectArgsSize, null);
        opCodesSize = 0;
        intArgsSize = 0;
        objectArgsSize = 0;
    }
}
