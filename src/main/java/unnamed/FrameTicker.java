/*
 * start posts this ticker as a Choreographer frame callback, and doFrame reposts it each frame
 * until no container is moving or stop is called. The running flag stops start from posting a
 * second callback.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Applies the tracker's projected offsets once a frame while any container is moving.
 */
public final class FrameTicker implements Choreographer.FrameCallback {
    public final OffsetTracker tracker;
    public boolean running;

    public FrameTicker(OffsetTracker tracker) {
        this.tracker = tracker;
    }

    public final void start() {
        if (!running) {
            running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public final void stop() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // A frame that arrives after stop is ignored and is not reposted.
        if (!running) {
            return;
        }
        OffsetTracker t = tracker;
        // With no page time recorded yet, sample returns null, so nothing counts as moving and the
        // loop ends.
        Double now = t.clock.sample(t.cacheStore.now());
        ArrayList ids = now != null ? t.movingIds(now) : new ArrayList();
        if (ids.isEmpty()) {
            // Clearing running here lets a later start post the callback again.
            running = false;
            return;
        }
        t.callback.invoke(null, OffsetMath.project(now, t.tracks, t.targets, ids));
        Choreographer.getInstance().postFrameCallback(this);
    }
}
