/*
 * Buffers edit commands and writes them lazily as operations into a change list. Pops become a
 * pending skip count or drop queued values, and removals at the same start merge into one pending
 * remove. flushPending writes the pending remove or move, always calling flushNodes first so skips
 * and values precede it in call order. seek writes relative forward distances and keeps the
 * absolute group position it has reached.
 */
package unnamed;

import java.util.ArrayList;

public final class CommandWriter {
    public boolean dirty;
    public int position;
    /**
     * Number of pops not yet written; flushNodes turns them into one skip operation.
     */
    public int pendingSkips;
    /**
     * Item count of the pending remove or move; zero means nothing is pending.
     */
    public int pendingCount;
    public final Composer composer;
    public ChangeList changeList;
    public final IntStack groupStack;
    public boolean replaceable;
    public final ArrayList pendingValues;
    /**
     * -1 means no remove is pending; a non-negative value selects the remove branch in
     * flushPending.
     */
    public int pendingRemoveStart;
    /**
     * -1 means unset; together with pendingMoveTo these are read and reset only in flushPending
     * here.
     */
    public int pendingMoveFrom;
    public int pendingMoveTo;

    public final void flushNodes() {
        int skips = this.pendingSkips;
        if (skips > 0) {
            OperationBuffer ops = this.changeList.operations;
            ops.push(SkipOp.INSTANCE);
            // The argument slot is the start of the last pushed op's int arguments: total int
            // argument size minus that op's int count.
            ops.intArgs[ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount] = skips;
            this.pendingSkips = 0;
        }
        ArrayList values = this.pendingValues;
        if (!values.isEmpty()) {
            ChangeList changes = this.changeList;
            int size = values.size();
            Object[] valueArray = new Object[size];
            for (int i = 0; i < size; i++) {
                valueArray[i] = values.get(i);
            }
            changes.getClass();
            if (size != 0) {
                OperationBuffer ops = changes.operations;
                ops.push(PushValuesOp.INSTANCE);
                OperationArgs.setObjects(ops, 0, valueArray);
            }
            // Values were copied into valueArray, so clearing the list leaves the emitted op intact.
            values.clear();
        }
    }

    public final void flushPending() {
        int count = this.pendingCount;
        if (count > 0) {
            int removeStart = this.pendingRemoveStart;
            // A non-negative start means the pending work is a removal; otherwise it is treated as
            // a move using the from and to fields.
            if (removeStart >= 0) {
                // Queued skips and values are written before the remove so they stay ahead of it.
                flushNodes();
                OperationBuffer ops = this.changeList.operations;
                ops.push(RemoveOp.INSTANCE);
                int a = ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount;
                int[] args = ops.intArgs;
                // Example: removeRange(3, 2) then removeRange(3, 1) end up here as one remove with
                // arguments 3 and 3.
                args[a] = removeStart;
                args[a + 1] = count;
                this.pendingRemoveStart = -1;
            } else {
                int moveTo = this.pendingMoveTo;
                int moveFrom = this.pendingMoveFrom;
                flushNodes();
                OperationBuffer ops = this.changeList.operations;
                ops.push(MoveOp.INSTANCE);
                int a = ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount;
                int[] args = ops.intArgs;
                // Arguments are laid out as from, to, count regardless of assignment order.
                args[a + 1] = moveTo;
                args[a] = moveFrom;
                args[a + 2] = count;
                this.pendingMoveFrom = -1;
                this.pendingMoveTo = -1;
            }
            this.pendingCount = 0;
        }
    }

    public final void seek(boolean toParent) {
        SlotReader reader = this.composer.reader;
        int target;
        if (toParent) {
            target = reader.parentGroup;
        } else {
            target = reader.currentGroup;
        }
        // Example: position 5 and current group 9 give a seek of 4 and position becomes 9; equal
        // values write nothing.
        int distance = target - this.position;
        if (distance < 0) {
            // A target before the recorded position is reported as a failure; if that call
            // returns, nothing is written.
            Diagnostics.fail("Tried to seek backward");
        }
        if (distance > 0) {
            OperationBuffer ops = this.changeList.operations;
            ops.push(SeekOp.INSTANCE);
            ops.intArgs[ops.intArgsSize - ops.opCodes[ops.opCodesSize - 1].intCount] = distance;
            this.position = target;
        }
    }

    public CommandWriter(Composer composer, ChangeList changeList) {
        this.composer = composer;
        this.changeList = changeList;
        this.groupStack = new IntStack();
        this.replaceable = true;
        this.pendingValues = new ArrayList<>();
        this.pendingRemoveStart = -1;
        this.pendingMoveFrom = -1;
        this.pendingMoveTo = -1;
    }

    public final void pop() {
        // Any pending remove or move is written first so the pop is ordered after it.
        flushPending();
        ArrayList values = this.pendingValues;
        if (!values.isEmpty()) {
            // A value that was queued but never written is simply dropped instead of counting a
            // skip.
            values.remove(values.size() - 1);
        } else {
            this.pendingSkips++;
        }
    }

    public final void removeRange(int start, int count) {
        boolean validStart;
        // A count of zero or less is ignored entirely.
        if (count > 0) {
            if (start >= 0) {
                validStart = true;
            } else {
                validStart = false;
            }
            if (!validStart) {
                Diagnostics.fail("Invalid remove index " + start);
            }
            // Same start as the pending removal: the counts are merged instead of writing a new
            // op.
            if (this.pendingRemoveStart == start) {
                this.pendingCount += count;
                return;
            }
            // A different start first writes whatever is pending, then begins a new removal.
            flushPending();
            this.pendingRemoveStart = start;
            this.pendingCount = count;
        }
    }
}
