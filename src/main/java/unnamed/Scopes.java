package unnamed;

import java.util.concurrent.Executor;

public final class Scopes {
    // A scope over a dispatcher runs the work started in it on that dispatcher.
    public static Executor scopeOf(ContextElement element) {
        return element;
    }
}
