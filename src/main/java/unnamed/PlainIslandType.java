/*
 * Each instance acts as its own spec, view factory and property callback, so registerAll passes
 * the same object three times to ActionHandler and registers it under its type string. The two
 * types differ only in the last SurfacePolicy flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * The plainest island types, which the app's start registers: "text", an interactive TextView
 * that shows its params' "text" on their "background" colour, and "surface", an interactive,
 * protected SurfaceView that takes the "background" colour alone.
 */
public final class PlainIslandType implements HostSpec, NativeViewFactory, ViewCallbacks {
    public final String type;

    public PlainIslandType(String type) {
        this.type = type;
    }

    public static void registerAll() {
        PlainIslandType text = new PlainIslandType("text");
        SurfacePolicies.INSTANCE.register(text.type, new SurfacePolicy(new ActionHandler(text, text, text, (byte) 2), true, false));
        PlainIslandType surface = new PlainIslandType("surface");
        SurfacePolicies.INSTANCE.register(surface.type, new SurfacePolicy(new ActionHandler(surface, surface, surface, (byte) 2), true, true));
    }

    @Override
    public final View createView(Activity activity) {
        // Builds from this instance's type with an empty property map, so text and colour come
        // only through invoke.
        return create(activity, new ViewConfig(type, EmptyMap.INSTANCE)).view;
    }

    @Override
    public final NativeView create(Context context, ViewConfig config) {
        // Only the exact type "surface" yields a SurfaceView; every other type string gets a
        // TextView.
        return new NativeView("surface".equals(config.type) ? new SurfaceView(context) : new TextView(context));
    }

    @Override
    public final void invoke(View view, Map properties) {
        Object text = properties.get("text");
        // Text applies only to a TextView and goes through String.valueOf, so a number shows as
        // its digits; on a SurfaceView it is skipped.
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(String.valueOf(text));
        }
        Object background = properties.get("background");
        // Only a String background is applied; Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse, and any non-String value leaves the background unchanged.
        if (background instanceof String) {
            view.setBackgroundColor(Color.parseColor((String) background));
        }
    }
}
