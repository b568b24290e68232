/*
 * Holds a drag state's name, start and end values and a time, all fixed at construction, with no
 * behavior of its own.
 */
package unnamed;

public final class ScriptedMoveState implements DragState {
    public final String name;
    public final float startValue;
    public final float endValue;
    public final long time;

    public ScriptedMoveState(String name, float startValue, float endValue, long time) {
        this.name = name;
        this.startValue = startValue;
        this.endValue = endValue;
        this.time = time;
    }
}
