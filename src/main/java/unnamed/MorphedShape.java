/*
 * A Shape that holds the ShapeMorphAnimation it was built with.
 */
package unnamed;

public final class MorphedShape implements Shape {
    public final ShapeMorphAnimation animation;

    public MorphedShape(ShapeMorphAnimation animation) {
        this.animation = animation;
    }
}
