/*
 * Schedules a dispatch for a menu entry, and cancels one that is pending for an item.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuHoverListener {

    void cancelPending(MenuModel menu, MenuItem item);

    void scheduleDispatch(MenuModel menu, MenuEntry entry);
}
