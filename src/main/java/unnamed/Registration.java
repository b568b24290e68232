/*
 * Pairs a RegistrationSpec with an Unregistration; both references are final and set in the
 * constructor.
 */
package unnamed;

public final class Registration {
    public final RegistrationSpec spec;
    public final Unregistration unregistration;

    public Registration(RegistrationSpec spec, Unregistration unregistration) {
        this.spec = spec;
        this.unregistration = unregistration;
    }
}
