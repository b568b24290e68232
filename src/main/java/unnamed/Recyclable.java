/*
 * Keeps at most one frame callback posted, and running records whether one is pending, so repeated
 * start or stop calls do nothing.
 */
package unnamed;

import android.view.Choreographer;

// The frame loop of time-driven motions: ticks once per frame while the tick returns true.
public final class Recyclable implements Choreographer.FrameCallback {
    public final CacheStore clock;
    public final GestureTouchHandler tick;
    public boolean running;

    public Recyclable(CacheStore clock, GestureTouchHandler tick) {
        this.clock = clock;
        this.tick = tick;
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
        // Ticks with clock.now() rather than frameTimeNanos; any result other than Boolean.TRUE,
        // null included, ends the loop, and start can then post again.
        if (Boolean.TRUE.equals(tick.invoke(clock.now()))) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            running = false;
        }
    }
}
