/*
 * A listener for show and hide events whose two hooks both default to doing nothing.
 */
package unnamed;

public interface Callbacks {
    default void onShow() {}
    default void onHide() {}
}
