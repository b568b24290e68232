/*
 * Runs one of two fixed actions on an ActionHost, chosen by the id byte: id 0 redraws the host's
 * canvas with its paint, and any other id makes the host's child finish pending work if a child
 * exists.
 */
package unnamed;

public final class ActionRunnable implements LazyFactory {
    public final byte id;
    public final ActionHost host;

    public ActionRunnable(ActionHost actionHost, byte b) {
        this.id = b;
        this.host = actionHost;
    }

    @Override
    public final Object run() {
        byte b = this.id;
        Unit unit = Unit.INSTANCE;
        ActionHost host = this.host;
        switch (b) {
            case 0:
                Canvas canvas = host.canvas;
                host.drawCanvas(canvas, host.paint);
                return unit;
            default:
                ActionHost child = host.child;
                if (child != null) {
                    child.finishPending();
                }
                return unit;
        }
    }
}
