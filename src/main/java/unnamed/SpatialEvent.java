/*
 * Wraps one platform event object, kept as a plain Object.
 */
package unnamed;

public final class SpatialEvent {
    public final Object nativeEvent;

    public SpatialEvent(Object nativeEvent) {
        this.nativeEvent = nativeEvent;
    }
}
