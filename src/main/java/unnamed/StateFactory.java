/*
 * Wraps any initial value in a new MutableBoolState, making a fresh instance on every call.
 */
package unnamed;

public final class StateFactory {
    public static MutableBoolState mutableStateOf(Object value) {
        return new MutableBoolState(value);
    }
}
