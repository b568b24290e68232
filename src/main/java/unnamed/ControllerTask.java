package unnamed;

/**
 * Runs one controller step on the main thread: 0 saves the launch snapshot, 1 attaches the host,
 * 2 disposes.
 */
public final class ControllerTask implements Runnable {
    public final NativeIslandsController controller;
    public final byte kind;

    public ControllerTask(NativeIslandsController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.saveLaunchSnapshotIfNeeded();
                break;
            case 1:
                controller.attachHost();
                break;
            default:
                controller.dispose();
                break;
        }
    }
}
