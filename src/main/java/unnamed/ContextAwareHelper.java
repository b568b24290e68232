package unnamed;

import android.content.Context;

public final class ContextAwareHelper {
    // The activity's context while it is available; null after destroy.
    public Context context;
}
