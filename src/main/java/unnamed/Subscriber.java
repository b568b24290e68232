package unnamed;

public interface Subscriber {
    void dispatch(Message2 message);
}
