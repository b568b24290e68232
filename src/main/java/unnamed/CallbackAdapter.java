/*
 * Holds one TaggedHolder given at construction; it has no behavior.
 */
package unnamed;

public final class CallbackAdapter {
    public final TaggedHolder holder;

    public CallbackAdapter(TaggedHolder holder) {
        this.holder = holder;
    }
}
