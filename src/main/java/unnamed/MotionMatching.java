package unnamed;

import java.util.List;
import java.util.Set;

// Whether something placed in page scroll containers moved with the containers that changed.
public abstract class MotionMatching {
    // An id on the path matches when it changed, or when a container on its own scroll path did.
    public static boolean anyContainerMatches(Set changedIds, GestureTouchHandler pathLookup, List scrollPath) {
        for (Object id : scrollPath) {
            if (changedIds.contains(id)) {
                return true;
            }
            List parents = (List) pathLookup.invoke(id);
            if (parents != null) {
                for (Object parent : parents) {
                    if (changedIds.contains(parent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean requestMatches(Set changedIds, GestureTouchHandler pathLookup, LayoutRequest request) {
        ItemRef anchor = request.anchor;
        return anyContainerMatches(changedIds, pathLookup, request.scrollPath)
                || anchor != null && anchor.id != null && changedIds.contains(anchor.id);
    }
}
