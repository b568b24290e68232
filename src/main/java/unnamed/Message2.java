package unnamed;

public final class Message2 {
    public boolean finished;

    public final void finish() {
        finished = true;
    }
}
