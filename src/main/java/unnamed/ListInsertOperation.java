/*
 * Inserts a list of items into the applier at consecutive positions starting from a stored index.
 * Slot 0 of the state holds the start index, and slot 1 holds the list.
 */
package unnamed;

import java.util.List;

public final class ListInsertOperation extends BaseOperation {

    public static final ListInsertOperation INSTANCE = new ListInsertOperation(
            0,
            2,
            1);

    @Override
    public final void apply(
            LayoutParams state,
            Applier changes,
            ExecutionScope prevBounding,
            MeasureScope newBounding,
            ItemProvider parent) {
        int index = ((IntHolder) state.get(0)).value;
        List data = (List) state.get(1);
        int i = 0;
        int size = data.size();
        // Each item is inserted and then placed at the same position. Example: start 3 with [a, b]
        // puts a at 3 and b at 4; an empty list changes nothing.
        while (i < size) {
            Object item = data.get(i);
            changes.insert(
                    index + i,
                    item);
            changes.place(
                    index + i,
                    item);
            i++;
        }
    }

    public ListInsertOperation(int scopeBase, int objectBase, int sizeBase) {
        super(scopeBase, objectBase, sizeBase);
    }
}
