package unnamed;

import java.util.List;

/**
 * Reports held offsets that the host refused once their layout was installed, when the page's
 * request was long answered: an islandError for each id.
 */
public final class RefusedOffsetsCallback {
    public final NativeIslandsController controller;
    public final byte kind;

    public RefusedOffsetsCallback(NativeIslandsController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public final void onRefused(List ids, String reason) {
        for (String id : (List<String>) ids) {
            controller.registry.reportError(id, "invalid_request: ".concat(reason));
        }
    }
}
