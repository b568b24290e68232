/*
 * Two planes; TargetFinder tests OVERLAY islands before UNDERLAY ones.
 */
package unnamed;

public enum SurfaceKind {
    OVERLAY,
    UNDERLAY
}
