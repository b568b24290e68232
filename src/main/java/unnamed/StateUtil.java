/*
 * Stores a value into a StateSlot together with the source that wrote it.
 */
package unnamed;

public final class StateUtil {
    public static void write(Object source, Object value, StateSlot slot) {
        slot.value = value;
        slot.source = source;
    }
}
