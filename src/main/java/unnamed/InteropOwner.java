/*
 * Gives access to an owner's interop view, which is a plain Android View.
 */
package unnamed;

import android.view.View;

public interface InteropOwner {
    View getInteropView();
}
