package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

// Holds an island's native view. It clips to its outline, and when the corners differ (radii set,
// no outline) it clips its children to the rounded rect itself.
public final class IslandContainerView extends FrameLayout {
    public CornerRadii radii;
    public RoundedOutline outline;
    public boolean outlineSet;
    private final Path path = new Path();

    public IslandContainerView(Context context) {
        super(context);
        setClipToOutline(true);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        CornerRadii r = radii;
        if (r == null || r.isRectangular()) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        path.addRoundRect(0.0F, 0.0F, getWidth(), getHeight(), new float[]{r.topLeft, r.topLeft, r.topRight, r.topRight,
                r.bottomRight, r.bottomRight, r.bottomLeft, r.bottomLeft}, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
