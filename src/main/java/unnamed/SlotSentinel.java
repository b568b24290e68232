/*
 * Marker object whose only behavior is printing as "Empty".
 */
package unnamed;

public final class SlotSentinel {
    @Override
    public final String toString() {
        return "Empty";
    }
}
