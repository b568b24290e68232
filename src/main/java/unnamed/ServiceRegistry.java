package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class ServiceRegistry {
    // The exception handlers registered as services on the class path.
    public static final List handlers = new ArrayList();

    static {
        for (ExceptionHandler handler : ServiceLoader.load(ExceptionHandler.class, ExceptionHandler.class.getClassLoader())) {
            handlers.add(handler);
        }
    }
}
