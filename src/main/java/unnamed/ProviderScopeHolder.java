/*
 * Supplies scopes by passing each createScope call to the factory.
 */
package unnamed;

public final class ProviderScopeHolder extends ScopeProvider {
    public final ScopeFactory factory;

    public ProviderScopeHolder(ScopeFactory scopeFactory) {
        this.factory = scopeFactory;
    }

    @Override
    public final ProviderScope createScope() {
        return this.factory.create();
    }
}
