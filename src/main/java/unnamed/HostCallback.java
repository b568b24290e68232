package unnamed;

/**
 * kind 0 gives the controller's native host, kind 1 its activity (either may be null).
 */
public final class HostCallback {
    public final NativeIslandsController controller;
    public final byte kind;

    public HostCallback(NativeIslandsController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public final Object get() {
        if (kind == 0) {
            return controller.nativeHost;
        }
        return controller.activityRef.get();
    }
}
