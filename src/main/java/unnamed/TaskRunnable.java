package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class TaskRunnable implements Runnable {
    public final TaggedHolder holder;
    public final byte kind;

    public TaskRunnable(TaggedHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // Runs after the view is attached: focuses it and asks for the soft keyboard.
                View view = (View) holder.value;
                view.requestFocus();
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 0);
                break;
            }
        }
    }
}
