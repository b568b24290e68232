package unnamed;

import android.view.View;

// API 30 view settings, kept apart so callers check the API level first.
public abstract class ViewHelper {
    // The host frame is only a wrapper around the island's own view, so content capture skips it
    // and looks at its children instead.
    public static void applyScrollingWorkaround(View view) {
        view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_NO);
    }
}
