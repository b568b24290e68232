/*
 * Deferred command whose run passes the stored command and its two callbacks to the controller's
 * handleCommand, then returns Unit. Despite their names, offset holds the error callback and size
 * holds the success callback, and both are handed over unchanged.
 */
package unnamed;

public final class LayoutAction extends ByteValue implements LazyFactory {

    public final NativeIslandsController controller;
    public final NativeCommand spec;
    public final ErrorCallback offset;
    public final SuccessCallback size;

    public LayoutAction(NativeIslandsController controller, NativeCommand spec, ErrorCallback offset, SuccessCallback size) {
        super(0);
        this.controller = controller;
        this.spec = spec;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object run() {
        ErrorCallback offset0 = offset;
        SuccessCallback size0 = size;
        controller.handleCommand(spec, offset0, size0);
        return Unit.INSTANCE;
    }
}
