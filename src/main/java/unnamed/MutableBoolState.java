/*
 * A StateValue whose public value field can be replaced at any time; getValue returns the field as
 * it is now.
 */
package unnamed;

public final class MutableBoolState implements StateValue {
    public Object value;

    public MutableBoolState(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
