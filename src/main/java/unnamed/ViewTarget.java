/*
 * A touch target naming the view that owns a gesture; TouchDispatcher compares this view to decide
 * which island to cancel.
 */
package unnamed;

import android.view.View;

public final class ViewTarget extends TouchTarget {
    public final View view;

    public ViewTarget(View view) {
        this.view = view;
    }
}
