package unnamed;

import java.util.ArrayList;

/**
 * Buffers skips, values, removals and moves and writes them to changeList in batches.
 */
public final class CommandWriter {
    public boolean dirty;
    public int position;
    public int pendingSkips;
    public int pendingCount;
    public final Composer composer;
    public ChangeList changeList;
    public final IntStack groupStack;
    public boolean replaceable;
    public final ArrayList pendingValues;
    public int pendingRemoveStart;
    public int pendingMoveFrom;
    public int pendingMoveTo;

    public final void flushNodes() {
        int skips = this.pendingSkips;
        if (skips > 0) {
            OperationBuffer ops = this.changeList.operations;
            ops.push(SkipOp.INSTANCE);
            // The slot is the first int argument of the op just pushed.
            ops.intArgs[ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount] = skips;
            this.pendingSkips = 0;
        }
        ArrayList arrayList = this.pendingValues;
        if (!arrayList.isEmpty()) {
            ChangeList changes = this.changeList;
            int size = arrayList.size();
            Object[] objArr = new Object[size];
            for (int i = 0; i < size; i++) {
                objArr[i] = arrayList.get(i);
            }
            changes.getClass();
            if (size != 0) {
                OperationBuffer ops2 = changes.operations;
                ops2.push(PushValuesOp.INSTANCE);
                OperationArgs.setObjects(ops2, 0, objArr);
            }
            // Values were copied into objArr, so clearing the list leaves the emitted op intact.
            arrayList.clear();
        }
    }

    public final void flushPending() {
        int count = this.pendingCount;
        if (count > 0) {
            int i = this.pendingRemoveStart;
            if (i >= 0) {
                // Pending skips and values are written first so they precede the removal.
                flushNodes();
                OperationBuffer ops = this.changeList.operations;
                ops.push(RemoveOp.INSTANCE);
                int a = ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount;
                int[] iArr = ops.intArgs;
                iArr[a] = i;
                iArr[a + 1] = count;
                this.pendingRemoveStart = -1;
            } else {
                int i2 = this.pendingMoveTo;
                int i3 = this.pendingMoveFrom;
                flushNodes();
                OperationBuffer ops2 = this.changeList.operations;
                ops2.push(MoveOp.INSTANCE);
                int a2 = ops2.intArgsSize - ops2.opCodes[ops2.opCodesSize - 1].intCount;
                int[] iArr2 = ops2.intArgs;
                // Move arguments are laid out as from, to, count.
                iArr2[a2 + 1] = i2;
                iArr2[a2] = i3;
                iArr2[a2 + 2] = count;
                this.pendingMoveFrom = -1;
                this.pendingMoveTo = -1;
            }
            this.pendingCount = 0;
        }
    }

    public final void seek(boolean z) {
        SlotReader reader = this.composer.reader;
        int target;
        if (z) {
            target = reader.parentGroup;
        } else {
            target = reader.currentGroup;
        }
        // Only forward seeks are allowed; from position 3 to group 7 emits a seek of 4.
        int i = target - this.position;
        if (i < 0) {
            Diagnostics.fail("Tried to seek backward");
        }
        if (i > 0) {
            OperationBuffer ops = this.changeList.operations;
            ops.push(SeekOp.INSTANCE);
            ops.intArgs[ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount] = i;
            this.position = target;
        }
    }

    public CommandWriter(Composer composer, ChangeList changeList) {
        this.composer = composer;
        this.changeList = changeList;
        this.groupStack = new IntStack();
        this.replaceable = true;
        this.pendingValues = new ArrayList<>();
        // -1 marks that no removal or move is pending.
        this.pendingRemoveStart = -1;
        this.pendingMoveFrom = -1;
        this.pendingMoveTo = -1;
    }

    public final void pop() {
        flushPending();
        ArrayList arrayList = this.pendingValues;
        if (!arrayList.isEmpty()) {
            // A pending value not yet written is dropped instead of skipped past.
            arrayList.remove(arrayList.size() - 1);
        } else {
            this.pendingSkips++;
        }
    }

    public final void removeRange(int i, int i2) {
        boolean z;
        // Counts of zero or less are ignored.
        if (i2 > 0) {
            if (i >= 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                Diagnostics.fail("Invalid remove index " + i);
            }
            // Removals at the same start merge, since later items shift into that index: 2 at 5
            // then 3 at 5 becomes 5 at 5.
            if (this.pendingRemoveStart == i) {
                this.pendingCount += i2;
                return;
            }
            flushPending();
            this.pendingRemoveStart = i;
            this.pendingCount = i2;
        }
    }
}
