/*
 * Receives a callback when the reads it observes have changed.
 */
package unnamed;

public interface ReadObserver {
    void onObservedReadsChanged();
}
