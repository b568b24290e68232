package unnamed;

import java.util.List;

/**
 * The samples seen for one scroll container and its velocity in pixels per millisecond; a track
 * with a velocity is projected forward until the next sample arrives.
 */
public final class ScrollTrack {
    public final List samples;
    public final float velocityX;
    public final float velocityY;

    public ScrollTrack(List samples, float velocityX, float velocityY) {
        this.samples = samples;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public final boolean isAnimating() {
        return velocityX != 0.0F || velocityY != 0.0F;
    }

    public final ScrollSample latest() {
        return samples.isEmpty() ? null : (ScrollSample) samples.get(samples.size() - 1);
    }
}
