/*
 * Holds one MenuProvider, fixed at construction.
 */
package unnamed;

public final class MenuProviderEntry {
    public final MenuProvider provider;

    public MenuProviderEntry(MenuProvider provider) {
        this.provider = provider;
    }
}
