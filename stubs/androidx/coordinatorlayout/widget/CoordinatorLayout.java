// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout: only the members this app calls.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.Map;

import unnamed.WindowInsetsData;

public class CoordinatorLayout extends ViewGroup {
    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.class.getPackage().getName();
    public static final Class[] CONSTRUCTOR_PARAMS = {Context.class, AttributeSet.class};
    public static final ThreadLocal<Map<String, Constructor>> sConstructors = new ThreadLocal<>();

    public WindowInsetsData mLastInsets;
    public boolean mDrawStatusBarBackground;

    // The base of the behaviors a child's layout_behavior names.
    public abstract static class Behavior {
    }

    public CoordinatorLayout(Context context) {
        super(context);
    }

    // Children are placed by their behaviors in the real layout; none is placed here.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
