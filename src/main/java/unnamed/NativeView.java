package unnamed;

import android.view.View;

// A native view built for an island.
public final class NativeView {
    public final View view;

    public NativeView(View view) {
        this.view = view;
    }
}
