/*
 * A menu that can be closed and can perform an entry's action.
 */
package unnamed;

public interface MenuModel {

    void close();

    void performItemAction(MenuEntry entry);
}
