/*
 * Captures a controller and a boolean so that the setResumed call can be posted as a Runnable; run
 * does not read the kind byte.
 */
package unnamed;

/**
 * Runs setResumed(value) on the main thread.
 */
public final class BooleanTask implements Runnable {
    public final NativeIslandsController controller;
    public final boolean value;
    public final byte kind;

    public BooleanTask(NativeIslandsController controller, boolean value, byte kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.setResumed(value);
    }
}
