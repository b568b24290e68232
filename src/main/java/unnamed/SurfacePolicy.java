package unnamed;

/**
 * How one island type is built and shown. factory.invoke(context, activity) returns the
 * NativeComponent. An interactive island takes touches; a protected one may only be an overlay
 * whose exclusions are all cut out.
 */
public final class SurfacePolicy {
    public final ErrorReporter factory;
    public final boolean interactive;
    public final boolean isProtected;

    public SurfacePolicy(ErrorReporter factory, boolean interactive, boolean isProtected) {
        this.factory = factory;
        this.interactive = interactive;
        this.isProtected = isProtected;
    }
}
