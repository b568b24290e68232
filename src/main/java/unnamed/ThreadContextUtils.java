package unnamed;

public final class ThreadContextUtils {
    public static final Object UNDEFINED = new Object();
    private static final ThreadLocal<Object> CURRENT = new ThreadLocal<>();

    // Installs countOrElement as this thread's context value and returns the previous one, or
    // UNDEFINED when it is already installed.
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        Object oldValue = CURRENT.get();
        if (oldValue == countOrElement) {
            return UNDEFINED;
        }
        CURRENT.set(countOrElement);
        return oldValue;
    }

    // UNDEFINED means updateThreadContext changed nothing, so nothing is restored.
    public static void restoreThreadContext(CoroutineContext context, Object oldValue) {
        if (oldValue != UNDEFINED) {
            CURRENT.set(oldValue);
        }
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
