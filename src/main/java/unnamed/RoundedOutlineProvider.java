package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final RoundedOutline outline;

    public RoundedOutlineProvider(RoundedOutline outline) {
        this.outline = outline;
    }

    // Without a single-radius outline the view's plain bounds are used; the content clips its own
    // rounded corners then.
    @Override
    public final void getOutline(View view, Outline result) {
        RoundedOutline rounded = outline;
        if (rounded == null) {
            rounded = RoundedOutline.NONE;
        }
        result.setRoundRect(-rounded.left, -rounded.top, view.getWidth() + rounded.right, view.getHeight() + rounded.bottom,
                rounded.radius);
    }
}
