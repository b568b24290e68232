package unnamed;

/**
 * One offset of a scroll container at a page time (milliseconds).
 */
public final class ScrollSample {
    public final double time;
    public final float scrollX;
    public final float scrollY;

    public ScrollSample(double time, float scrollX, float scrollY) {
        this.time = time;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }
}
