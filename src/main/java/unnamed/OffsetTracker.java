package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the scroll offsets the page reports, per container, and carries moving containers
 * forward on every frame between reports (through callback, which applies them to the host).
 */
public final class OffsetTracker {
    public final FrameClock clock;
    public final CacheStore cacheStore;
    public final OffsetCallback callback;
    public final HashMap tracks = new HashMap();
    public Map targets = new LinkedHashMap();
    public final FrameTicker ticker;

    public OffsetTracker(FrameClock clock, CacheStore cacheStore, OffsetCallback callback) {
        this.clock = clock;
        this.cacheStore = cacheStore;
        this.callback = callback;
        this.ticker = new FrameTicker(this);
    }

    /**
     * Records the offsets seen at page time (null: now on the page clock). The velocity comes
     * from the previous sample; a settled report stops the container.
     */
    public final void record(List offsets, Double time, boolean settled) {
        Double at = time != null ? time : clock.sample(cacheStore.now());
        if (at == null) {
            return;
        }
        for (ScrollOffset offset : (List<ScrollOffset>) offsets) {
            ScrollTrack previous = (ScrollTrack) tracks.get(offset.id);
            ScrollSample last = previous != null ? previous.latest() : null;
            float vx = 0.0F;
            float vy = 0.0F;
            if (!settled && last != null && at > last.time) {
                double dt = at - last.time;
                vx = (float) ((offset.x - last.scrollX) / dt);
                vy = (float) ((offset.y - last.scrollY) / dt);
            }
            tracks.put(offset.id, new ScrollTrack(CollectionUtils.listOf(new ScrollSample(at, offset.x, offset.y)), vx, vy));
        }
        if (!movingIds(at).isEmpty()) {
            ticker.start();
        }
    }

    /** Ids of the tracks still being carried forward at page time now. */
    public final ArrayList movingIds(double now) {
        ArrayList ids = new ArrayList();
        for (Map.Entry entry : (Iterable<Map.Entry>) tracks.entrySet()) {
            ScrollTrack track = (ScrollTrack) entry.getValue();
            ScrollSample sample = track.latest();
            if (track.isAnimating() && sample != null && now - sample.time <= OffsetMath.MAX_PROJECTION_MS) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
