/*
 * Lets callers ask whether an overflow is currently being shown.
 */
package unnamed;

public interface OverflowPresenter {

    boolean isOverflowShowing();
}
