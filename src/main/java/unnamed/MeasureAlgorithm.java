/*
 * Moves the slot table forward to the slot of a given key. It first counts content from the
 * nearest enclosing node up to the current position. Then it enters each group on the way to the
 * key, adding any node it finds there to the applier, and stores the final count in the holder
 * taken from the first argument.
 */
package unnamed;

public final class MeasureAlgorithm extends BaseOperation {
    /**
     * The three constructor values are passed on to BaseOperation as given.
     */
    public static final MeasureAlgorithm DEFAULT = new MeasureAlgorithm(0, 2, 1);

    @Override
    public final void apply(LayoutParams args, Applier content, ExecutionScope slots, MeasureScope measureScope, ItemProvider itemState) {
        IntHolder contentWidthRef = (IntHolder)args.get(0);
        Key key = (Key)args.get(1);
        int endSlot = slots.indexOfKey(key);

        // The key's slot must lie strictly ahead of the current position, or this check fails.
        if (slots.size >= endSlot) {
            Diagnostics.fail("Check failed");
        }

        CommandArgs.ensureCapacity(slots, content, endSlot);
        int lastContentNode = slots.size;
        int anchor = slots.root;

        // Walks up through the parents from the current group until it reaches a node, or -1 when
        // there is none.
        while (anchor >= 0 && !slots.isNode(anchor)) {
            anchor = slots.parentOf(slots.data, anchor);
        }

        int contentRight = 0;

        int pos;
        int cursor = anchor + 1;
        while (cursor < lastContentNode) {
            if (slots.isGroup(lastContentNode, cursor)) {
                if (slots.isNode(cursor)) {
                    // Entering a node group resets the count, so only content after the innermost
                    // node counts.
                    contentRight = 0;
                }
                cursor++;
                continue;
            }
            if (slots.isNode(cursor)) {
                ++contentRight;
            } else {
                // A group that is not a node adds a masked value taken from its slot data. A node
                // adds exactly 1.
                contentRight += slots.data[5 * slots.dataIndex(cursor) + 1] & 0x3ffffff;
            }
            cursor += slots.groupSize(cursor);
        }

        while ((pos = slots.size) < endSlot) {
            if (slots.isGroup(endSlot, pos)) {
                // A group whose data has the tested bit set is a node; it is handed to the applier
                // and the count restarts.
                if (slots.size < slots.capacity && (slots.data[5 * slots.dataIndex(slots.size) + 1] & 0x40000000) != 0) {
                    content.add(slots.nodeAt(slots.size));
                    contentRight = 0;
                }

                slots.enterGroup();
            } else {
                contentRight += slots.skipNode();
            }
        }

        // pos must land exactly on the key's slot. Overshooting fails the check.
        if (pos != endSlot) {
            Diagnostics.fail("Check failed");
        }

        contentWidthRef.value = contentRight;
    }

    public MeasureAlgorithm(int subVariant, int variant, int arity) {
        super(subVariant, variant, arity);
    }
}
