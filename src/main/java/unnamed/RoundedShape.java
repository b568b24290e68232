/*
 * Implementation of Shape that adds no fields or methods of its own.
 */
package unnamed;

public final class RoundedShape implements Shape {
}
