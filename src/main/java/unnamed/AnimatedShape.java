/*
 * Shape whose only state is the ShapeAnimation given at construction.
 */
package unnamed;

public final class AnimatedShape implements Shape {
    public final ShapeAnimation animation;

    public AnimatedShape(ShapeAnimation animation) {
        this.animation = animation;
    }
}
