/*
 * Holds one mutable started flag that callers set and read directly; it starts false.
 */
package unnamed;

public final class StartedStateTracker {
    public boolean started;
}
