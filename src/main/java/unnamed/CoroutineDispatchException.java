package unnamed;

/** Wraps an exception thrown by a dispatcher, naming the dispatcher and context in its message. */
public final class CoroutineDispatchException extends Exception {
    public final Throwable dispatchError;

    public CoroutineDispatchException(Throwable cause, TaskDispatcher dispatcher, CoroutineContext context) {
        // The message uses the dispatcher's and context's toString.
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.dispatchError = cause;
    }

    /**
     * Returns the throwable given to the constructor, the same one passed to super.
     */
    @Override
    public final Throwable getCause() {
        return this.dispatchError;
    }
}
