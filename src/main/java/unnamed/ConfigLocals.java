/*
 * Holds LocalConfiguration, a ProvidableLocal whose default value is null.
 */
package unnamed;

public final class ConfigLocals {
    public static final ProvidableLocal LocalConfiguration = new ProvidableLocal(null);
}
