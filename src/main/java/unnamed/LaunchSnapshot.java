/*
 * Holds a cached launch layout and compares it by content. Two snapshots are equal when canvas
 * colour, island order and entries all match, and equal snapshots hash alike.
 */
package unnamed;

import java.util.List;

// A cached layout read at launch: canvas color, island order and the entries to restore.
public final class LaunchSnapshot {
    public final String canvasColor;
    public final List<String> order;
    public final List<ComponentEntry> entries;

    public LaunchSnapshot(String canvasColor, List<String> order, List<ComponentEntry> entries) {
        this.canvasColor = canvasColor;
        this.order = order;
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LaunchSnapshot)) {
            return false;
        }
        LaunchSnapshot other = (LaunchSnapshot) o;
        // canvasColor may be null and is compared null-safely. order and entries are dereferenced
        // directly, so they must be non-null for equals and hashCode.
        return Equality.areEqual(canvasColor, other.canvasColor) && order.equals(other.order) && entries.equals(other.entries);
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals with the usual multiplier 31. A null colour
        // contributes 0.
        return ((canvasColor == null ? 0 : canvasColor.hashCode()) * 31 + order.hashCode()) * 31 + entries.hashCode();
    }
}
