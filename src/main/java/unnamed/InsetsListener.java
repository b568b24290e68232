/*
 * Callback that takes a view with its insets data and returns the insets data to use.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {

    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
