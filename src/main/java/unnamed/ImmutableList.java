package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

// Base of the read-only lists; writes fail as in AbstractList.
public abstract class ImmutableList extends AbstractList implements RandomAccess {
    public ImmutableList reverse() {
        return new ReversedList(this);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        StateUtils.checkPositionIndexes(fromIndex, toIndex, size());
        return new SubListView(this, fromIndex, toIndex - fromIndex);
    }

    // The elements lie in backingArray() from startIndex() to endIndex(); a list without an array
    // of its own hands out a copy.
    public Object[] backingArray() {
        return toArray();
    }

    public int startIndex() {
        return 0;
    }

    public int endIndex() {
        return size();
    }
}
