/*
 * Pairs a ProvidableLocal with the value to give it; creating one does not change the local.
 */
package unnamed;

public final class ProvidedValue {
    public final ProvidableLocal local;
    public final Object value;

    public ProvidedValue(ProvidableLocal local, Object value) {
        this.local = local;
        this.value = value;
    }
}
