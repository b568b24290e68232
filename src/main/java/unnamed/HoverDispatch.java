package unnamed;

public final class HoverDispatch implements Runnable {
    public final TaggedHolder popup;
    public final CascadingItem next;
    public final MenuEntry entry;
    public final MenuModel menu;

    public HoverDispatch(TaggedHolder popup, CascadingItem next, MenuEntry entry, MenuModel menu) {
        this.popup = popup;
        this.next = next;
        this.entry = entry;
        this.menu = menu;
    }

    // Hovering an entry closes the submenu opened after its menu and opens the entry's own.
    @Override
    public final void run() {
        if (next != null) {
            next.menu.close();
        }
        if (entry.isEnabled() && entry.hasSubMenu()) {
            menu.performItemAction(entry);
        }
    }
}
