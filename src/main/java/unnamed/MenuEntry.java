/*
 * Reports whether a menu item is enabled and whether it opens a submenu.
 */
package unnamed;

public interface MenuEntry {

    boolean isEnabled();

    boolean hasSubMenu();
}
