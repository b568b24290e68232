/*
 * A frame layout that is the root of compose content and holds the window's shared view context,
 * plus a frame-end scheduler set after construction. getView and getRoot both return the view
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// The root view of compose content; composed node views are added under it.
public final class ComposeHostView extends FrameLayout {
    public ComposeViewContext composeViewContext;
    public boolean composeViewContextIncrementedDuringInit;
    public FrameEndScheduler frameEndScheduler;

    public ComposeHostView(Context context, ComposeViewContext composeViewContext) {
        super(context);
        this.composeViewContext = composeViewContext;
    }

    /**
     * Replaces the shared context; the count kept in ComposeViewContext is not changed here.
     */
    public final void setComposeViewContext(ComposeViewContext composeViewContext) {
        this.composeViewContext = composeViewContext;
    }

    public final void setComposeViewContextIncrementedDuringInit$ui(boolean value) {
        composeViewContextIncrementedDuringInit = value;
    }

    public final void setFrameEndScheduler$ui(FrameEndScheduler scheduler) {
        frameEndScheduler = scheduler;
    }

    /**
     * getView and getRoot both return this view, so callers get the same object either way.
     */
    public final View getView() {
        return this;
    }

    public final ViewGroup getRoot() {
        return this;
    }
}
