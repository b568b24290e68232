/*
 * Pairs a view object with whether the touch was consumed.
 */
package unnamed;

public final class TouchResult {
    public final Object view;
    public final boolean consumed;

    public TouchResult(Object view, boolean consumed) {
        this.view = view;
        this.consumed = consumed;
    }
}
