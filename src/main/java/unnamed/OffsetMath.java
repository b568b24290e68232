package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OffsetMath {
    // A track is carried forward at most this long (page milliseconds) past its latest sample.
    public static final double MAX_PROJECTION_MS = 100.0;

    /**
     * One offset per id that has a sample: the latest sample moved on by the track's velocity to
     * now, kept within 0 and the container's maximum offsets in targets (a Pair of Floats).
     */
    public static ArrayList project(Double now, HashMap tracks, Map targets, List ids) {
        ArrayList result = new ArrayList(ids.size());
        for (String id : (List<String>) ids) {
            ScrollTrack track = (ScrollTrack) tracks.get(id);
            ScrollSample sample = track != null ? track.latest() : null;
            if (sample == null) {
                continue;
            }
            double elapsed = Math.max(0.0, Math.min(now - sample.time, MAX_PROJECTION_MS));
            float x = (float) (sample.scrollX + track.velocityX * elapsed);
            float y = (float) (sample.scrollY + track.velocityY * elapsed);
            Pair max = (Pair) targets.get(id);
            if (max != null) {
                x = Math.max(0.0F, Math.min(x, (Float) max.first));
                y = Math.max(0.0F, Math.min(y, (Float) max.second));
            }
            result.add(new ScrollOffset(id, x, y));
        }
        return result;
    }
}
