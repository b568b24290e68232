/*
 * Mutable holder of a target shape and a fixed spec; density stays null until it is assigned.
 */
package unnamed;

public final class ShapeAnimation {
    public RoundedShape target;
    public final FloatOffset spec;
    public Density density;

    public ShapeAnimation(RoundedShape target, FloatOffset spec) {
        this.target = target;
        this.spec = spec;
    }
}
