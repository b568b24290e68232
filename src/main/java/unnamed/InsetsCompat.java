/*
 * Static helper that installs a window-insets listener on a view by calling
 * View.setOnApplyWindowInsetsListener.
 */
package unnamed;

import android.view.View;

public abstract class InsetsCompat {
    public static void setListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
