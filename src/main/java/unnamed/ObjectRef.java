/*
 * A mutable box holding one Object target, null until it is set.
 */
package unnamed;

public final class ObjectRef {
    public Object target;
}
