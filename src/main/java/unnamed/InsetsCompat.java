package unnamed;

import android.view.View;

public final class InsetsCompat {
    private InsetsCompat() {
    }

    public static void setListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
