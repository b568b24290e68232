/*
 * Maps one double to another through a single apply method.
 */
package unnamed;

public interface TransferFunction {
    double apply(double x);
}
