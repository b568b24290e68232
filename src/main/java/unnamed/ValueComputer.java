/*
 * Produces a value from the ComputeScope it is given.
 */
package unnamed;

public interface ValueComputer {
    Object compute(ComputeScope scope);
}
