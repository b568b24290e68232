package unnamed;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

// Delivers the host's touch events to an island or the WebView and remembers the gesture's owner.
public final class TouchDispatcher {
    public final TaggedHolder gestureState;
    public final float slop;
    public final GestureTouchHandler onTouch;
    public PendingTouch pending;
    // A copy of the last event an island received, in its own coordinates.
    public MotionEvent lastEvent;

    public TouchDispatcher(int slop, GestureTouchHandler onTouch) {
        this.slop = slop;
        this.onTouch = onTouch;
        gestureState = new TaggedHolder((byte) 19, false);
        gestureState.value = NoTarget.INSTANCE;
    }

    // The event is copied into the target's coordinates; the caller's event is left unchanged.
    // Events for the WebView also go to the drag tracking of page scroll containers.
    public final boolean dispatchTo(View target, WebView webView, MotionEvent event) {
        MotionEvent local = MotionEvent.obtain(event);
        Matrix matrix = toRoot(onTouch.layout);
        Matrix inverse = new Matrix();
        toRoot(target).invert(inverse);
        matrix.postConcat(inverse);
        local.transform(matrix);
        if (target == webView) {
            onTouch.invoke(local);
            boolean handled = webView.dispatchTouchEvent(local);
            local.recycle();
            return handled;
        }
        boolean handled = target.dispatchTouchEvent(local);
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = local;
        return handled;
    }

    // Maps the view's own coordinates to those of its topmost ancestor.
    private static Matrix toRoot(View view) {
        Matrix matrix = new Matrix();
        View current = view;
        while (current != null) {
            matrix.postConcat(current.getMatrix());
            matrix.postTranslate(current.getLeft(), current.getTop());
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
            if (current != null) {
                matrix.postTranslate(-current.getScrollX(), -current.getScrollY());
            }
        }
        return matrix;
    }

    // An island that holds the gesture gets a CANCEL and loses it; the rest of the gesture is
    // dropped.
    public final void cancelFor(ClipOverlayView view) {
        Object owner = gestureState.value;
        if (!(owner instanceof ViewTarget) || ((ViewTarget) owner).view != view) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = lastEvent != null ? MotionEvent.obtain(lastEvent)
                : MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        view.dispatchTouchEvent(cancel);
        cancel.recycle();
        gestureState.value = NoTarget.INSTANCE;
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = null;
        if (pending != null) {
            pending.down.recycle();
        }
        pending = null;
    }
}
