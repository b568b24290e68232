/*
 * Holds one Theme, fixed at construction.
 */
package unnamed;

public final class ThemeHolder implements Holder {
    public final Theme theme;

    public ThemeHolder(Theme theme) {
        this.theme = theme;
    }
}
