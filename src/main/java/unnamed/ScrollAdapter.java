/*
 * Holds a single byte kind, set in the constructor and never changed.
 */
package unnamed;

public final class ScrollAdapter {
    public final byte kind;

    public ScrollAdapter(byte kind) {
        this.kind = kind;
    }
}
