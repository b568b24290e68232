/*
 * Equality and hash follow the identity of the wrapped platform Canvas, so two wrappers of the
 * same instance are equal; toString embeds the canvas's own string.
 */
package unnamed;

import android.graphics.Canvas;

// The UI toolkit's canvas over a platform Canvas.
public final class AndroidCanvas {
    public final Canvas canvas;

    public AndroidCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof AndroidCanvas && ((AndroidCanvas) o).canvas == canvas;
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
