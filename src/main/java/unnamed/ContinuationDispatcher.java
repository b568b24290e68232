package unnamed;

// The continuation that a DispatchedContinuation resumes: its context, and dispatch(result) resumes it.
public interface ContinuationDispatcher {
    CoroutineContext getContext();

    void dispatch(Object result);
}
