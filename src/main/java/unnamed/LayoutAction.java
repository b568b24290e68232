package unnamed;

public final class LayoutAction extends ByteValue implements LazyFactory {

    public final NativeIslandsController controller;
    public final LayoutSpec spec;
    public final Offset offset;
    public final Size size;

    public LayoutAction(NativeIslandsController controller, LayoutSpec spec, Offset offset, Size size) {
        super(0);
        this.controller = controller;
        this.spec = spec;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Forwards the stored spec, offset and size to the controller and returns Unit.
     */
    @Override
    public final Object run() {
        Offset offset0 = offset;
        Size size0 = size;
        controller.handleCommand(spec, offset0, size0);
        return Unit.INSTANCE;
    }
}
