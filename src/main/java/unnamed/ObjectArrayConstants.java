/*
 * A shared zero-length Object array, so callers need not allocate their own.
 */
package unnamed;

public abstract class ObjectArrayConstants {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
}
