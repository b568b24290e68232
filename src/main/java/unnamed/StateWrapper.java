/*
 * Reports whether scrolling is enabled by reading the enabled flag of a wrapped fling source.
 */
package unnamed;

public final class StateWrapper implements Scrollable {

    public final static ScrollAdapter DEFAULT = new ScrollAdapter((byte)3);
    public final FlingBehavior source;

    public StateWrapper(FlingBehavior source) {
        this.source = source;
    }

    @Override
    public boolean isEnabled() {
        // The source must be a HeadNode; a source of any other type throws ClassCastException
        // here.
        return ((HeadNode)this.source).node.enabled;
    }
}
