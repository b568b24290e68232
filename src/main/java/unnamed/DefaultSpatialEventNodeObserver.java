/*
 * Abstract receiver that subclasses implement to take each SpatialEvent and a reset call.
 */
package unnamed;

public abstract class DefaultSpatialEventNodeObserver {
    public abstract void onEvent(SpatialEvent event);

    public abstract void onReset();
}
