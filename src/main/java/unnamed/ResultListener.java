/*
 * Receives a TaskResult through its one callback method.
 */
package unnamed;

public interface ResultListener {
    void onResult(TaskResult result);
}
