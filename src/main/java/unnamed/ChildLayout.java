/*
 * Interface with one layout method that takes content, a scope, a composer and a changed int.
 */
package unnamed;

public interface ChildLayout {
    void layout(ContentScope content, LayoutScope scope, Composer composer, int changed);
}
