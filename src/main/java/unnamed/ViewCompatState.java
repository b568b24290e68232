package unnamed;

import java.util.WeakHashMap;

public final class ViewCompatState {
    public static final WeakHashMap VIEW_MAP = new WeakHashMap();

    private ViewCompatState() {
    }
}
