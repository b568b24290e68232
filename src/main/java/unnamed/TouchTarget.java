/*
 * Abstract base for touch targets; ViewTarget extends it with a view.
 */
package unnamed;

public abstract class TouchTarget {
}
