package unnamed;

/**
 * All fields are final and set once in the constructor.
 */
public final class Keyframe2 implements DragState {
    public final String name;
    public final float startValue;
    public final float endValue;
    public final long time;

    public Keyframe2(String str, float f, float f2, long j) {
        this.name = str;
        this.startValue = f;
        this.endValue = f2;
        this.time = j;
    }
}
