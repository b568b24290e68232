/*
 * Scroll node with fixed configuration. flungDistance starts as NaN, and all four can-flags start
 * true. It starts read observation with a fresh NodeUpdate of itself when attached, and does so
 * again each time observed reads change.
 */
package unnamed;

public final class ScrollableNode extends ScrollNode implements Marker, ReadObserver {
    public FlingStateHolder flingState;
    public final InteractionTracker source;
    public final boolean bounded;
    public final float flungDistance;
    public final ValueBox contract;
    public final boolean anyItem;
    public final boolean canScroll;
    public final boolean canFling;
    public final boolean canNest;

    public ScrollableNode(InteractionTracker source, boolean bounded, ValueBox contract, NodeOptions flingBehavior) {
        this.source = source;
        this.bounded = bounded;
        flungDistance = Float.NaN;
        this.contract = contract;
        anyItem = true;
        canScroll = true;
        canFling = true;
        canNest = true;
    }

    @Override
    public final void onAttach() {
        Equality.observeReads(this, new NodeUpdate(this));
    }

    @Override
    public final void onObservedReadsChanged() {
        // Calls observeReads again with a new NodeUpdate on every change.
        Equality.observeReads(this, new NodeUpdate(this));
    }
}
