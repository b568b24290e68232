/*
 * Posts a task to run later on the thread of Android's main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static void post(Runnable task) {
        // Each call creates a new Handler bound to the main looper.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
