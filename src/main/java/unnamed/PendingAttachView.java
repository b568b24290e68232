package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

// A frame that adds its component's view once it is attached, shown and large enough; attachPending
// is set while such an add is posted.
public final class PendingAttachView extends FrameLayout {
    public boolean attachPending;

    public PendingAttachView(Context context) {
        super(context);
    }
}
