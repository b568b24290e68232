/*
 * Maps one object to another through a single invoke method.
 */
package unnamed;

public interface ValueFunction {
    Object invoke(Object value);
}
