/*
 * Receives a paged scroller's state changes, selected index and offset within a position.
 */
package unnamed;

public interface PageScrollCallback {

    void onStateChanged(int newState);

    void onIndexSelected(int position);

    void onOffsetChanged(int position, float offset);
}
