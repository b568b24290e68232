/*
 * Single-method factory building a NativeView from a Context and a ViewConfig.
 */
package unnamed;

import android.content.Context;

public interface NativeViewFactory {
    NativeView create(Context context, ViewConfig component);
}
