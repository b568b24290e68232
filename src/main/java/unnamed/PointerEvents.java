/*
 * Pairs a LongMap of changes with an event; both fields are final.
 */
package unnamed;

public final class PointerEvents {
    public final LongMap changes;
    public final Track event;

    public PointerEvents(LongMap changes, Track event) {
        this.changes = changes;
        this.event = event;
    }
}
