/*
 * Single-method function that maps one object to another.
 */
package unnamed;

public interface ComputeBlock {
    Object invoke(Object obj);
}
