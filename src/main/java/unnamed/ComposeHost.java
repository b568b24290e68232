package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

// A view group that hosts compose content; it may carry the window's compose view context.
public class ComposeHost extends FrameLayout {
    public ComposeViewContext composeViewContext;

    public ComposeHost(Context context) {
        super(context);
    }

    public ComposeViewContext getComposeViewContext$ui() {
        return composeViewContext;
    }
}
