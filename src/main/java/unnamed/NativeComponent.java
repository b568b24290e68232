package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * One island's native view. spec builds the view; update gets the merged properties after each
 * apply, and release is called once when the component is destroyed.
 */
public final class NativeComponent {
    public final Activity activity;
    public final HostSpec spec;
    public final ViewCallbacks update;
    public final ViewCallbacks release;
    public final View view;
    public final Lifecycle lifecycle = new Lifecycle();
    public final HashMap properties = new HashMap();
    public IslandCallback listener;

    public NativeComponent(Activity activity, HostSpec spec, ViewCallbacks update, ViewCallbacks release) {
        this.activity = activity;
        this.spec = spec;
        this.update = update;
        this.release = release;
        this.view = spec.createView(activity);
    }

    public final void apply(Map args) {
        properties.putAll(args);
        update.invoke(view, properties);
    }

    public final void resume() {
        lifecycle.resumed = true;
    }

    public final void setViewportVisible(boolean visible) {
        lifecycle.visible = visible;
    }

    public final void destroy() {
        if (lifecycle.destroyed) {
            return;
        }
        lifecycle.destroyed = true;
        lifecycle.resumed = false;
        listener = null;
        release.invoke(view, properties);
    }

    // The view is attached only into a container at least this large on both sides.
    public final int minSize() {
        return Math.max(view.getMinimumWidth(), view.getMinimumHeight());
    }

    public static final class Lifecycle {
        public boolean resumed;
        public boolean visible;
        public boolean destroyed;
    }
}
