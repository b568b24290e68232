/*
 * Holds the StateValue that AnimationState creates for its current value.
 */
package unnamed;

public final class AnimationRecord {
    public final StateValue valueState;

    public AnimationRecord(StateValue valueState) {
        this.valueState = valueState;
    }
}
