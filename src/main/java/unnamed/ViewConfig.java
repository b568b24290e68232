package unnamed;

import java.util.Map;

// What a native view is built from: the island type and its properties.
public final class ViewConfig {
    public final String type;
    public final Map properties;

    public ViewConfig(String type, Map properties) {
        this.type = type;
        this.properties = properties;
    }
}
