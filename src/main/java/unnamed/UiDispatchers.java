package unnamed;

import android.os.Handler;
import android.os.Looper;

// main: the lazily made dispatcher that posts to the main thread.
public final class UiDispatchers {
    public static final UiDispatchers main = new UiDispatchers();

    public ContextElement value;

    public final synchronized Object getValue() {
        if (value == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            value = handler::post;
        }
        return value;
    }
}
