/*
 * Holds a Handler and a list of menus that starts empty and is not typed.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class CascadingPopup {
    public final Handler handler;
    public final ArrayList menus = new ArrayList();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
