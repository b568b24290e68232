package unnamed;

import android.util.Log;

public final class Errors {
    private Errors() {
    }

    public static void warn(String message) {
        Log.w("Errors", message);
    }
}
