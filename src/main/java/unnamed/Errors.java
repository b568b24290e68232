/*
 * Logs warning messages under the "Errors" tag through Android's Log.
 */
package unnamed;

import android.util.Log;

public abstract class Errors {
    public static void warn(String message) {
        Log.w("Errors", message);
    }
}
