/*
 * Walks a tree of Group objects in step with the calls of composable code: start enters or creates
 * a child group at the cursor, end leaves it, and remembered values sit beside child groups in the
 * same slot list. The fields group, index and inserting, together with the reader's group numbers,
 * form the cursor. start pushes them onto saved and end pops them, so every start needs a matching
 * end. While inserting, no old slot is read and every remembered value reads as empty.
 */
package unnamed;

import java.util.ArrayList;

// Runs composable bodies against a slot table kept between compositions. Each group holds its
// remembered values and child groups in call order; a group whose key no longer matches is
// replaced, and slots a body stops reading are dropped when its group ends.
public final class Composer {
    public final SlotReader reader = new SlotReader();
    public final CommandWriter changeListWriter = new CommandWriter(this, new ChangeList());
    /**
     * True while the cursor is inside a group made during this pass; rememberedValue then never
     * reads old slots, and getSkipping is false.
     */
    public boolean inserting;
    public boolean providersInvalid;
    /**
     * Top of the tree; compose treats an empty root as a first composition.
     */
    public final Group root = new Group(0, null);
    public Group group = root;
    /**
     * Position in group.slots of the next slot or child group to match or add.
     */
    public int index;
    // The slot the last rememberedValue read, or -1 when it found none.
    public int readSlot = -1;
    /**
     * One frame per open group: the parent group, the index just past this child, the parent's
     * inserting flag and the reader's parent group.
     */
    public final ArrayList<Object[]> saved = new ArrayList<>();

    public static final class Group {
        public final int key;
        public final Object objectKey;
        public final ArrayList<Object> slots = new ArrayList<>();
        public ScopeUpdateScope scope;

        Group(int key, Object objectKey) {
            this.key = key;
            this.objectKey = objectKey;
        }

        /**
         * Counts the groups in slots from position from onward, each child plus all its
         * descendants; one child with two grandchildren gives 3.
         */
        int groupCount(int from) {
            int count = 0;
            for (int i = from; i < slots.size(); i++) {
                if (slots.get(i) instanceof Group) {
                    count += 1 + ((Group) slots.get(i)).groupCount(0);
                }
            }
            return count;
        }
    }

    // One composition pass of content over the whole table.
    public final void compose(ErrorReporter content) {
        group = root;
        index = 0;
        // A pass over an empty root inserts everything; later passes match against what is already
        // there.
        inserting = root.slots.isEmpty();
        reader.parentGroup = -1;
        reader.currentGroup = 0;
        content.invoke(this, 0);
        // Root-level slots the content did not reach are removed.
        root.slots.subList(index, root.slots.size()).clear();
    }

    public final void start(int key, int kind, Object objectKey, Object aux) {
        // Only an existing slot is a candidate for reuse; while inserting, no old slot is looked
        // at.
        Object next = !inserting && index < group.slots.size() ? group.slots.get(index) : null;
        Group child;
        boolean created = false;
        // A group is reused only when both the int key and the object key match.
        if (next instanceof Group && ((Group) next).key == key && Equality.areEqual(((Group) next).objectKey, objectKey)) {
            child = (Group) next;
        } else {
            child = new Group(key, objectKey);
            created = true;
            // A group with another key is overwritten, dropping it and all its slots; a plain
            // value at the cursor is kept and pushed one place right.
            if (next instanceof Group) {
                group.slots.set(index, child);
            } else {
                group.slots.add(index, child);
            }
        }
        // Stores index + 1, so after end the parent's cursor sits past this child.
        saved.add(new Object[]{group, index + 1, inserting, reader.parentGroup});
        reader.parentGroup = reader.currentGroup;
        // currentGroup counts groups in entry order across the pass; skipToGroupEnd keeps it in
        // step by adding the groups it passes over.
        reader.currentGroup++;
        // Everything below a new group is new as well.
        inserting = inserting || created;
        group = child;
        index = 0;
        readSlot = -1;
    }

    public final void startReplaceableGroup(int key) {
        start(key, 0, null, null);
    }

    public final void startRestartGroup(int key) {
        start(key, 0, null, null);
        // The scope is made once per group and kept across passes while the group is reused.
        if (group.scope == null) {
            group.scope = new ScopeUpdateScope();
        }
    }

    public final void end(boolean isNode) {
        // Slots after the cursor were not reached in this pass and are removed before leaving.
        group.slots.subList(index, group.slots.size()).clear();
        Object[] s = saved.remove(saved.size() - 1);
        group = (Group) s[0];
        index = (Integer) s[1];
        inserting = (Boolean) s[2];
        reader.parentGroup = (Integer) s[3];
        readSlot = -1;
    }

    public final ScopeUpdateScope endRestartGroup() {
        // Read before end, because end switches group back to the parent.
        ScopeUpdateScope scope = group.scope;
        end(false);
        return scope;
    }

    // Closes the defaults group opened with start(-127, ...).
    public final void endDefaults() {
        end(false);
    }

    // Keeps the rest of the current group as it was.
    public final void skipToGroupEnd() {
        reader.currentGroup += group.groupCount(index);
        index = group.slots.size();
    }

    public final boolean getSkipping() {
        // Skipping is allowed only while old slots are being read and providers are valid.
        return !inserting && !providersInvalid;
    }

    public final boolean getDefaultsInvalid() {
        return !getSkipping();
    }

    // Bit 0 of flags only allows pausing, which this composer never does.
    public final boolean shouldExecute(int flags, boolean parametersChanged) {
        return parametersChanged || !getSkipping();
    }

    public final Object rememberedValue() {
        // A child group at the cursor is not a value, so this returns Empty and leaves index where
        // it is.
        if (!inserting && index < group.slots.size() && !(group.slots.get(index) instanceof Group)) {
            readSlot = index;
            return group.slots.get(index++);
        }
        readSlot = -1;
        return SlotDefaults.Empty;
    }

    // Overwrites the slot just read, or inserts one where none was found.
    public final void updateRememberedValue(Object value) {
        if (readSlot >= 0) {
            group.slots.set(readSlot, value);
        } else {
            // index moves past the new slot so that the next read lines up after it.
            group.slots.add(index++, value);
        }
        readSlot = -1;
    }

    public final boolean changed(Object value) {
        Object previous = rememberedValue();
        // Empty means nothing is stored yet, which counts as a change; the new value is then
        // stored.
        if (previous == SlotDefaults.Empty || !Equality.areEqual(previous, value)) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public final boolean changedInstance(Object value) {
        // Compares by identity, not by equals.
        if (rememberedValue() != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public final boolean changedFloat(float value) {
        Object previous = rememberedValue();
        // A stored value that is not a Float, such as Empty, counts as changed; because NaN never
        // equals itself, a NaN value reports changed every time.
        if (!(previous instanceof Float) || (Float) previous != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public final Object consume(Object local) {
        // Returns the local's current value; a local that is not a ProvidableLocal makes the cast
        // throw.
        return ((ProvidableLocal) local).current();
    }
}
