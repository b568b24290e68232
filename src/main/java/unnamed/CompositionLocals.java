/*
 * Holds LocalDensity, a ProvidableLocal whose default value is null.
 */
package unnamed;

public final class CompositionLocals {
    public static final ProvidableLocal LocalDensity = new ProvidableLocal(null);
}
