package unnamed;

/** Wraps an exception thrown by a dispatcher, naming the dispatcher and context in its message. */
public final class CoroutineDispatchException extends Exception {
    public final Throwable dispatchError;

    public CoroutineDispatchException(Throwable th, TaskDispatcher dispatcher, CoroutineContext context) {
        // The message uses the dispatcher's and context's toString.
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, th);
        this.dispatchError = th;
    }

    /**
     * Returns the throwable given to the constructor, the same one passed to super.
     */
    @Override
    public final Throwable getCause() {
        return this.dispatchError;
    }
}
