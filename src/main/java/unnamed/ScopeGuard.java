package unnamed;

// Held while a task runs; released when it ends, however it ends.
public interface ScopeGuard {
    void release();
}
