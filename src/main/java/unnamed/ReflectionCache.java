/*
 * Static slots that keep a reflected method or class once found, so callers can reuse them.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static Method accessibilityViewIdMethod;
    public static Class systemPropertiesClass;
    public static Method getBooleanMethod;
}
