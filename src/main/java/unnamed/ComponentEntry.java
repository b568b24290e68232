/*
 * Pairs a component with its property map as a value: equality and the hash depend on both fields,
 * and toString shows both.
 */
package unnamed;

import java.util.Map;

public final class ComponentEntry {
    public final IslandComponent component;
    public final Map properties;

    public ComponentEntry(IslandComponent component, Map properties) {
        this.component = component;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object other) {
            boolean same = this == other ? true : false;
            if (same) {
                return true;
            }
            if (!(other instanceof ComponentEntry)) {
                return false;
            }
            // Calls equals on this entry's component directly, so the component is expected to be
            // non-null. The properties are compared null-tolerantly.
            if (!this.component.equals(((ComponentEntry)other).component)) {
                return false;
            }
            if (!Equality.areEqual(this.properties, ((ComponentEntry)other).properties)) {
                return false;
            }
            return true;
    }

    @Override
    public int hashCode() {
        int componentHash = this.component.hashCode();
        // The component hash is multiplied by 31 before the property hash is added. For example,
        // hashes 2 and 5 give 2 * 31 + 5 = 67.
        return componentHash * 0x1F + this.properties.hashCode();
    }

    @Override
    public String toString() {
        return "Entry(component=" + this.component + ", properties=" + this.properties + ")";
    }
}
