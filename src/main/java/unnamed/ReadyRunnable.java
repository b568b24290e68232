package unnamed;

public final class ReadyRunnable implements LifecycleObserver {
    public final LazyValue backController;
    public final HostActivity activity;

    public ReadyRunnable(LazyValue backController, HostActivity activity) {
        this.backController = backController;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        // Once the activity is created, its back callback goes to the window's dispatcher.
        if (event == LifecycleEvent.ON_CREATE) {
            ((BackCallback) backController.getValue()).setEnabled(true);
        }
    }
}
