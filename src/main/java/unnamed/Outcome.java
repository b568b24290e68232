/*
 * failureOf gives a Failure's exception and null for any other state; resultOf hands the state
 * back unchanged.
 */
package unnamed;

public abstract class Outcome {
    public abstract Object begin();

    public Throwable failureOf(Object state) {
        return state instanceof Failure ? ((Failure) state).exception : null;
    }

    public Object resultOf(Object state) {
        return state;
    }
}
