/*
 * Modifier element holding a properties function and a mergeDescendants flag, both fixed at
 * construction.
 */
package unnamed;

public final class SemanticsElement implements Modifier {
    public final ValueFunction properties;
    public final boolean mergeDescendants;

    public SemanticsElement(ValueFunction properties, boolean mergeDescendants) {
        this.properties = properties;
        this.mergeDescendants = mergeDescendants;
    }
}
