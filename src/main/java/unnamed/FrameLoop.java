package unnamed;

public abstract class FrameLoop {
    // One frame: play time is the time since the start divided by the duration scale (scale 0 =
    // animations off, so the end), the run and the lasting state take the value at that play
    // time, and then the frame callback gets the run.
    public static void step(FrameState state, long frameTimeNanos, float durationScale, FrameOwner owner, FrameScope scope,
            ResultCallback next) {
        long playTimeNanos = durationScale == 0.0F ? owner.durationNanos
                : (long) ((frameTimeNanos - state.startTimeNanos) / (double) durationScale);
        state.lastFrameTimeNanos = frameTimeNanos;
        state.value = owner.valueAt(playTimeNanos);
        if (owner.isFinishedAt(playTimeNanos)) {
            state.finishedTimeNanos = frameTimeNanos;
            state.running = false;
        }
        scope.value = state.value;
        scope.lastFrameTimeNanos = state.lastFrameTimeNanos;
        scope.finishedTimeNanos = state.finishedTimeNanos;
        scope.running = state.running;
        next.invoke(state);
    }
}
