/*
 * A single-method callback that takes one list object and returns an object.
 */
package unnamed;

public interface ListFunction {
    Object invoke(Object list);
}
