/*
 * Pairs a history list with the index of its current entry and checks both on construction. Only
 * two states are valid: an empty list with -1, or a non-empty list with an index inside it.
 * Anything else throws IllegalArgumentException.
 */
package unnamed;

import java.util.List;

/** Navigation entries with the index of the current one; the index is -1 only when empty. */
public final class NavigationEventHistory {
    public final List mergedHistory;
    public final int currentIndex;

    public NavigationEventHistory(int currentIndex, List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // The empty state returns early and skips the bounds check.
        if (mergedHistory.isEmpty() && currentIndex == -1) {
            return;
        }
        // With size 3, index 3 fails and reports bounds 0..2. An empty list with index 0 also
        // fails, with bounds 0..-1.
        if (mergedHistory.isEmpty() || currentIndex < 0 || currentIndex >= mergedHistory.size()) {
            throw new IllegalArgumentException(("Invalid 'NavigationEventHistory' state: " + (" 'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '" + currentIndex + "', bounds = '" + new IntRange(0, mergedHistory.size() - 1, 1) + "'.")).toString());
        }
    }

    public NavigationEventHistory() {
        this(-1, EmptyList.INSTANCE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }
        NavigationEventHistory that = (NavigationEventHistory) obj;
        return this.currentIndex == that.currentIndex && Equality.areEqual(this.mergedHistory, that.mergedHistory);
    }

    @Override
    public final int hashCode() {
        // The hash is the list's hash plus 31 times the index.
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
