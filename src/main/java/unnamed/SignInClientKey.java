/*
 * Holds a single byte kind, set in the constructor.
 */
package unnamed;

public final class SignInClientKey {
    public final byte kind;

    public SignInClientKey(byte kind) {
        this.kind = kind;
    }
}
