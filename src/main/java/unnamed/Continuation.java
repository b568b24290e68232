package unnamed;

// e() is the continuation's context; g(result) resumes it with the result.
public interface Continuation {
    CoroutineContext e();

    void g(Object result);
}
