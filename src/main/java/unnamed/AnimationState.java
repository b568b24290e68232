/*
 * Keeps an equality policy, a threshold and flags. At construction it wraps the initial Dimension
 * in new mutable state inside an AnimationRecord.
 */
package unnamed;

public final class AnimationState {
    public final Object equalityPolicy;
    public final Object threshold;
    public final int flags;
    public final AnimationRecord internalState;

    public AnimationState(Dimension initialValue, Object equalityPolicy, Object threshold, int flags) {
        this.equalityPolicy = equalityPolicy;
        this.threshold = threshold;
        this.flags = flags;
        this.internalState = new AnimationRecord(StateFactory.mutableStateOf(initialValue));
    }
}
