package unnamed;

public final class StateFlows {

    // A state flow here is a box holding its current value.
    public static Object create(Object initial) {
        ObjectRef state = new ObjectRef();
        state.target = initial;
        return state;
    }
}
