/*
 * Holds one MenuModel, fixed at construction.
 */
package unnamed;

public final class CascadingItem {
    public final MenuModel menu;

    public CascadingItem(MenuModel menu) {
        this.menu = menu;
    }
}
