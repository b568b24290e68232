/*
 * Pairs a view with a kind byte; the kind is fixed at construction, but the view can be
 * reassigned.
 */
package unnamed;

import android.view.View;

public final class InsetsControllerApi30 {
    public final byte kind;
    public View view;

    public InsetsControllerApi30(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }
}
