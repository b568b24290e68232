package unnamed;

public interface ContextHandler {
    void handle(Message2 message);
}
