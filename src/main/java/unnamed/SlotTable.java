/*
 * Immutable holder of a group count, packed group entries and slot values; the arrays are stored
 * as given.
 */
package unnamed;

public final class SlotTable {
    public final int groupsSize;
    public final long[] groups;
    public final Object[] slots;

    public SlotTable(int groupsSize, long[] groups, Object[] slots) {
        this.groupsSize = groupsSize;
        this.groups = groups;
        this.slots = slots;
    }
}
