package unnamed;

public final class Message2 {
    public final Object payload;
    public boolean finished;

    public Message2(Object payload) {
        this.payload = payload;
    }

    public void finish() {
        finished = true;
    }
}
