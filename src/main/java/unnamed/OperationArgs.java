package unnamed;

public abstract class OperationArgs {
    // Sets object argument `slot` of the op pushed last.
    public static void setObjects(OperationBuffer ops, int slot, Object value) {
        ops.objectArgs[ops.objectArgsSize - ops.opCodes[ops.opCodesSize - 1].objectCount + slot] = value;
    }
}
