/*
 * Immutable holder pairing a SpecConfig with a SpecSource and a retry count, stored as given.
 */
package unnamed;

public final class ComponentSpec {
    public final SpecConfig config;
    public final SpecSource source;
    public final int retryCount;

    public ComponentSpec(SpecConfig config, SpecSource source, int retryCount) {
        this.config = config;
        this.source = source;
        this.retryCount = retryCount;
    }
}
