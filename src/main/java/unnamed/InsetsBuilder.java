package unnamed;

import java.util.LinkedHashMap;

// Collects insets sides as key -> pixel position.
public final class InsetsBuilder {
    public final LinkedHashMap values = new LinkedHashMap();

    public final void put(Object key, int value) {
        values.put(key, value);
    }
}
