package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

// Runs a task on the activity's next drawn frame.
public final class DrawCompletionTracker implements Executor, Runnable, ViewTreeObserver.OnDrawListener {
    public final Activity activity;
    public Runnable pending;
    public boolean listening;

    public DrawCompletionTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(Runnable task) {
        pending = task;
        View decor = activity.getWindow().getDecorView();
        if (!listening) {
            listening = true;
            decor.getViewTreeObserver().addOnDrawListener(this);
        }
        decor.postInvalidate();
    }

    @Override
    public final void onDraw() {
        Runnable task = pending;
        if (task != null) {
            pending = null;
            task.run();
            // A draw listener can't be removed while the draw is dispatched, so run() does it later.
            activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        listening = false;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
