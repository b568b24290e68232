/*
 * A resumable step with a CoroutineContext; resumeWith receives the result object.
 */
package unnamed;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
