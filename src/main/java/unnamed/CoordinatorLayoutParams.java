/*
 * Holds a child's coordinator settings: gravity, anchor, keyline, inset edges and an optional
 * Behavior. The XML constructor reads these from styled attributes and creates the Behavior named
 * by attribute 3 through reflection. It resolves relative or bare class names and caches
 * constructors per thread. The other constructors take only the base size and margins and set the
 * coordinator fields to their defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** Per-child layout parameters read from the coordinator layout attributes. */
public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public int behaviorId;

    public int behaviorType;

    public View dependentView;

    public View anchorView;

    /**
     * Stays null unless attribute 3 holds a non-empty class name.
     */
    public CoordinatorLayout.Behavior behavior;

    /** Whether the behavior attribute was set. */
    public boolean behaviorResolved = false;

    public int keyline;

    public int gravity;

    /**
     * -1 means that no anchor id was given.
     */
    public int anchorId;

    /**
     * -1 when the attribute is absent.
     */
    public int anchorGravity;

    public int insetEdge;

    public int dodgeInsetEdges;

    public final Rect tempRect = new Rect();

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyline = 0;
        gravity = 0;
        anchorId = -1;
        anchorGravity = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.LAYOUT_PARAMS);

        // Each read passes the same default that was set above, so an absent attribute leaves that
        // default unchanged.
        gravity = a.getInteger(0, 0);
        anchorId = a.getResourceId(1, -1);
        anchorGravity = a.getInteger(2, -1);
        keyline = a.getInteger(6, 0);
        insetEdge = a.getInt(5, 0);
        dodgeInsetEdges = a.getInt(4, 0);
        // True whenever the attribute is present, even when it is empty. An empty value leaves
        // behavior null.
        behaviorResolved = a.hasValue(3);
        if (behaviorResolved) {
            String lp_behavior = a.getString(3);
            String lp_behaviorTag = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            if (!TextUtils.isEmpty(lp_behavior)) {
                // The name is resolved in one of three ways. ".Foo" in package "app.pkg" becomes
                // "app.pkg.Foo". A bare "Foo" gets the widget package prefix. A name with an inner
                // dot is used as it stands.
                if (lp_behavior.startsWith(".")) {
                    // Relative to the app package. Expand it.
                    lp_behavior = context.getPackageName() + lp_behavior;
                } else if (lp_behavior.indexOf('.') < 0
                        && !TextUtils.isEmpty(lp_behaviorTag)) {
                    // Else it's a class name and we have a lp_behaviorTag to use.
                    lp_behavior = lp_behaviorTag + '.' + lp_behavior;
                }

                try {
                    // Per-thread cache of resolved constructors, keyed by class name.
                    ThreadLocal constructorCache = CoordinatorLayout.sConstructors;
                    // The first lookup on a thread creates that thread's map and stores it.
                    Map lp_constructors = (Map) constructorCache.get();
                    if (lp_constructors == null) {
                        lp_constructors = new HashMap<>();
                        constructorCache.set(lp_constructors);
                    }
                    Constructor constructor = (Constructor) lp_constructors.get(lp_behavior);
                    if (constructor == null) {
                        // The class is loaded without initialization and must have a public
                        // constructor matching CONSTRUCTOR_PARAMS. The cached constructor lets
                        // later params on the same thread skip this lookup.
                        constructor = Class.forName(lp_behavior, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        lp_constructors.put(lp_behavior, constructor);
                    }
                    // A class that is not a Behavior fails the cast.
                    behavior = (CoordinatorLayout.Behavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // A missing class, a missing constructor, a throwing constructor or a failed
                    // cast all surface here, with the resolved name in the message.
                    throw new RuntimeException("Could not inflate Behavior subclass " + lp_behavior,
                            e);
                }
            }
        }
        // Runs after every read, because the TypedArray must not be used once it is recycled.
        a.recycle();
    }

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
        keyline = 0;
        gravity = 0;
        anchorId = -1;
        anchorGravity = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        // Only the base fields come from source; keyline, gravity, anchor and inset values take
        // the same defaults as the no-argument constructor.
        super(source);
        keyline = 0;
        gravity = 0;
        anchorId = -1;
        anchorGravity = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
        keyline = 0;
        gravity = 0;
        anchorId = -1;
        anchorGravity = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
        keyline = 0;
        gravity = 0;
        anchorId = -1;
        anchorGravity = -1;
        insetEdge = 0;
        dodgeInsetEdges = 0;
    }
}
