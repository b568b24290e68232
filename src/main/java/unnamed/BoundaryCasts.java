package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryCasts {

    // The WebView hands over bare InvocationHandlers; a proxy of the boundary interface routes
    // each call on it to the handler.
    public static Object cast(Class boundaryInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(BoundaryCasts.class.getClassLoader(), new Class[] {boundaryInterface}, handler);
    }
}
