// Stand-in for androidx.appcompat.widget.Toolbar: only the members this app calls.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public ActionMenuView mMenuView;
    public final MenuHost mMenuHostHelper = new MenuHost();

    // Stands in for androidx.core.view.MenuHostHelper, which keeps the toolbar's menu providers.
    public static final class MenuHost {
        public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    }
}
