package unnamed;

import android.graphics.Canvas;

// The UI toolkit's canvas over a platform Canvas.
public final class Canvas2 {
    public final Canvas canvas;

    public Canvas2(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Canvas2 && ((Canvas2) o).canvas == canvas;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(canvas);
    }

    @Override
    public final String toString() {
        return "AndroidCanvas(" + canvas + ")";
    }
}
