/*
 * Attaches composable content to a host view group, reusing a host view child and the composition
 * cached in its tag when present. When the shared started flag is first flipped, it launches a
 * coroutine that consumes a channel fed by a snapshot apply observer, then advances the global
 * snapshot. It then gives the view the context and creates a composition wired to the view's root
 * node if none is tagged. Finally it sets the content and installs a frame-end scheduler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import pages.ridemap.cycling.R;

public abstract class ComposeViewSetup {
    /**
     * Both dimensions are -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(-2, -2);

    public static final WrappedComposition setContent(ComposeHost host, ComposeViewContext context, ComposableContent content) {
        ComposeHostView view;
        // The global snapshot observer is installed only once.
        if (GlobalSnapshotSetup.started.compareAndSet(false, true)) {
            ChannelImpl channel = ObjectUtils.createChannel(1, 6, null);
            JsonUtils.launch(Scopes.scopeOf((ContextElement) UiDispatchers.main.getValue()), null, null, new ViewTreeObserverCallback(channel, null), 3);
            DispatchCallback observer = new DispatchCallback(channel, (byte) 15);
            synchronized (SnapshotGlobals.lock) {
                // The observer list is replaced by a new list that includes the observer, under
                // the snapshot lock.
                SnapshotGlobals.applyObservers = CollectionUtils.plus(SnapshotGlobals.applyObservers, observer);
            }
            SnapshotGlobals.advanceGlobalSnapshot();
        }
        // A first child that is not a host view leaves view null, so a new host view is added
        // beside it.
        if (host.getChildCount() > 0) {
            View childAt = host.getChildAt(0);
            if (childAt instanceof ComposeHostView) {
                view = (ComposeHostView) childAt;
            } else {
                view = null;
            }
            if (view != null) {
                view.setComposeViewContext(context);
            }
        } else {
            host.removeAllViews();
            view = null;
        }
        if (view == null) {
            view = new ComposeHostView(host.getContext(), context);
            host.addView(view.getView(), defaultLayoutParams);
        }
        view.setComposeViewContext(context);
        // When the host already has a context, that context's count is incremented and the view
        // records that this happened during setup.
        if (host.getComposeViewContext$ui() != null) {
            context.increment();
            view.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        Object tag = view.getTag(R.id.wrapped_composition_tag);
        WrappedComposition composition = null;
        if (tag instanceof WrappedComposition) {
            composition = (WrappedComposition) tag;
        }
        // The composition is built once per view and kept in the view tag, so later calls only
        // replace its content.
        if (composition == null) {
            composition = new WrappedComposition(view, new CompositionInstance(context.getCompositionContext(), new RootNodeApplier(view.getRoot())));
            view.setTag(R.id.wrapped_composition_tag, composition);
        }
        composition.setContent(content);
        // A new scheduler bound to the context's composition context is installed on every call.
        view.setFrameEndScheduler$ui(new FrameEndScheduler(context.getCompositionContext()));
        return composition;
    }
}
