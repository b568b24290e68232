/*
 * Holds one byte, kind, fixed at construction.
 */
package unnamed;

public final class FontHolder {
    public final byte kind;

    public FontHolder(byte kind) {
        this.kind = kind;
    }
}
