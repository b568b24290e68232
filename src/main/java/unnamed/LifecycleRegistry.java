package unnamed;

import java.util.ArrayList;

public final class LifecycleRegistry {
    public final LifecycleOwner owner;
    public final ArrayList<LifecycleObserver> callbacks = new ArrayList<>();
    public int state;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public final void addObserver(LifecycleObserver observer) {
        callbacks.add(observer);
        // A late observer first hears the events it missed, up to the current state.
        if (state >= 1) {
            observer.onStateChanged(owner, LifecycleEvent.ON_CREATE);
        }
        if (state >= 2) {
            observer.onStateChanged(owner, LifecycleEvent.ON_START);
        }
        if (state >= 3) {
            observer.onStateChanged(owner, LifecycleEvent.ON_RESUME);
        }
    }

    public final void handleLifecycleEvent(LifecycleEvent event) {
        state = event.state;
        // A copy, so observers may add others while hearing the event.
        for (LifecycleObserver observer : new ArrayList<>(callbacks)) {
            observer.onStateChanged(owner, event);
        }
    }
}
