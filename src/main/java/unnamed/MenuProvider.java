/*
 * Prepares a menu and answers whether it handled an item selection.
 */
package unnamed;

public interface MenuProvider {

    boolean handleItemSelected();

    void prepareMenu();
}
