/*
 * Wraps platform WindowInsets and reads its top system-window inset. Equality and hash go through
 * the wrapped object, so two wrappers are equal exactly when their insets are equal or both are
 * null.
 */
package unnamed;

import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsData {
    public final WindowInsets impl;

    public WindowInsetsData(WindowInsets impl) {
        this.impl = impl;
    }

    public final int getTopInset() {
        return impl.getSystemWindowInsetTop();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof WindowInsetsData && Objects.equals(impl, ((WindowInsetsData) o).impl);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(impl);
    }
}
