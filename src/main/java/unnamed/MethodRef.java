/*
 * Sends a one-argument call to its receiver according to kind: scroll-layout offsets, a
 * WebOverlayLayout page time, or a string message posted to a ReplyProxy.
 */
package unnamed;

// A bound one-argument method reference; the kind picks the method.
public final class MethodRef implements ComputeBlock {
    public final Object receiver;
    public final byte kind;

    /**
     * Only receiver and kind are kept; arity, owner, name, signature and flags are ignored.
     */
    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            // Kinds 5 and 6 run the same getItemOffset call.
            case 5:
            case 6:
                return ((ScrollLayout) receiver).getItemOffset((NIScrollContainer) arg);
            case 7:
                return ((ScrollLayout) receiver).scrollOffset((KeyframeSet) arg);
            case 8:
                // The argument can be any Number; it is narrowed to a long first.
                return ((WebOverlayLayout) receiver).pageTime(((Number) arg).longValue());
            // Every kind not listed, including those below 5, posts the argument as a string and
            // returns Unit.
            default:
                ((ReplyProxy) receiver).postMessage((String) arg);
                return Unit.INSTANCE;
        }
    }
}
