package unnamed;

// A state value with the event that last wrote it.
public final class StateSlot {
    public Object value;
    public Object source;
}
