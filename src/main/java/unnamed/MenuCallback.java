/*
 * Callbacks for a click on a menu item, which returns a boolean, and for the menu closing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {

    boolean onMenuItemClick(MenuModel menu, MenuItem item);

    void onMenuClosed(MenuModel menu);
}
