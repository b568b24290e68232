/*
 * Single-method listener that is handed a TaskResult when a task completes.
 */
package unnamed;

public interface CompletionSink {
    void onTaskComplete(TaskResult result);
}
