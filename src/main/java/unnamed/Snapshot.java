package unnamed;

// The WebView's size, scroll and zoom at the last full refresh.
public final class Snapshot {
    public final int width;
    public final int height;
    public final float scrollX;
    public final float scrollY;
    public final float scale;

    public Snapshot(int width, int height, float scrollX, float scrollY, float scale) {
        this.width = width;
        this.height = height;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.scale = scale;
    }
}
